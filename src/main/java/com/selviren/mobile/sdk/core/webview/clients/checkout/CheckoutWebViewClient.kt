package com.selviren.mobile.sdk.core.webview.clients.checkout

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.selviren.mobile.sdk.api.checkout.KlarnaCheckoutView
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.analytics.model.payload.CardScanningPayload
import com.selviren.mobile.sdk.core.communication.PgwCardScanResponse
import com.selviren.mobile.sdk.core.di.createEvent
import com.selviren.mobile.sdk.core.di.sendEvent
import com.selviren.mobile.sdk.core.natives.cardscan.KlarnaCardScanActivity
import com.selviren.mobile.sdk.core.util.Availability
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.platform.findActivity
import com.selviren.mobile.sdk.core.webview.clients.pgw.PgwWebViewClient
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

/**
 * The checkout web view's client. The payment pages in the checkout ask the app, through
 * pgw-in-app-sdk-bridge requests, whether it can scan a card and to scan one: the card scan screen
 * (KlarnaCardScanActivity), started for its result over the checkout view's activity. The request
 * waits on the engine's thread until the screen returns or the activity is destroyed, and its answer
 * carries the card, or the error (cancelled, permissionDenied, unavailable). A finished page is a
 * new page for the bridge.
 */
internal class CheckoutWebViewClient(
    commonSDKController: CommonSDKController,
    checkoutView: KlarnaCheckoutView
) : PgwWebViewClient(commonSDKController) {

    private val commonSDKController by WeakReferenceDelegate<CommonSDKController>(commonSDKController)

    private val checkoutView by WeakReferenceDelegate<KlarnaCheckoutView>(checkoutView)

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        view?.let { commonSDKController?.onWebViewPageFinished(it) }
    }

    /** The activity the scan screen can return its result to, on a device with a camera. */
    private fun scanningActivity(): ComponentActivity? {
        val activity = checkoutView?.findActivity() as? ComponentActivity ?: return null
        return activity.takeIf { it.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) }
    }

    override fun handleCardScanningEnabled(id: String?): WebResourceResponse {
        val enabled = scanningActivity() != null
        val availability = Availability(if (enabled) "available" else "unavailable")
        sendEvent(createEvent("cardScanningEnabled", null).withPayload(CardScanningPayload.create(availability)))
        return createCardScanEnabledResponse(id, enabled) ?: emptyResponse()
    }

    override fun handleScanCardNoAndExpiration(id: String?): WebResourceResponse =
        createCardScanResponse(id, scanCard(id)) ?: emptyResponse()

    /** Starts the scan screen on the main thread and waits for its result (the engine asks on its own thread). */
    private fun scanCard(id: String?): PgwCardScanResponse {
        val activity = scanningActivity() ?: return PgwCardScanResponse(id, null, null, null, "unavailable")
        val done = CountDownLatch(1)
        var response = PgwCardScanResponse(id, null, null, null, "cancelled")
        mainHandler.post {
            var launcher: ActivityResultLauncher<Intent>? = null
            var observer: LifecycleEventObserver? = null
            launcher = activity.activityResultRegistry.register(
                "pgwCardScan#${scans.incrementAndGet()}",
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                launcher?.unregister()
                observer?.let { activity.lifecycle.removeObserver(it) }
                response = toResponse(id, result)
                done.countDown()
            }
            observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    launcher?.unregister()
                    done.countDown()
                }
            }
            activity.lifecycle.addObserver(observer)
            try {
                launcher.launch(Intent(activity, KlarnaCardScanActivity::class.java))
            } catch (e: Exception) {
                launcher.unregister()
                response.error = "unavailable"
                done.countDown()
            }
        }
        done.await()
        return response
    }

    private fun toResponse(id: String?, result: ActivityResult): PgwCardScanResponse {
        val data = result.data
        return when (result.resultCode) {
            Activity.RESULT_OK -> PgwCardScanResponse(
                id,
                data?.getStringExtra("cardNumber"),
                data?.getStringExtra("expiryMonth"),
                data?.getStringExtra("expiryYear"),
                null
            )
            KlarnaCardScanActivity.RESULT_PERMISSION_DENIED -> PgwCardScanResponse(id, null, null, null, "permissionDenied")
            else -> PgwCardScanResponse(id, null, null, null, "cancelled")
        }
    }

    /** An answer with no body, where the bridge's answer could not be made. */
    private fun emptyResponse() = WebResourceResponse("application/json", "utf-8", null)

    private companion object {
        val scans = AtomicInteger()
    }
}
