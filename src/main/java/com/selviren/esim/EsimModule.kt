/*
 * Exposes eSIM support checks and eSIM profile downloads to React Native JavaScript as
 * promise-based methods. setupEsim registers one permission-guarded broadcast receiver, then asks
 * the EuiccManager to download the subscription with a PendingIntent that broadcasts back to it.
 * The receiver turns the result code into resolving or rejecting that call's promise. A resolvable
 * error opens the system resolution activity, whose callback reaches the same receiver again.
 */
package com.selviren.esim

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.euicc.DownloadableSubscription
import android.telephony.euicc.EuiccManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.fullstory.FS

class EsimModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Set once by initManager, which every public method calls first, since reading it
     * uninitialized throws.
     */
    private lateinit var manager: EuiccManager
    /**
     * Receiver of the latest setupEsim call, or null when none is registered.
     */
    private var receiver: BroadcastReceiver? = null

    /**
     * Shared by the receiver filter and both callback PendingIntents, so results come back to the
     * receiver.
     */
    private val actionDownloadSubscription = "download_subscription"
    /**
     * A broadcaster must hold this permission for the receiver to get its broadcast.
     */
    private val lpaPermission: String
        get() = reactContext.packageName.toString() + ".lpa.permission.BROADCAST"

    companion object {
        // Error codes
        private const val ERROR_EUICC_NOT_AVAILABLE = "1"
        private const val ERROR_EMBEDDED_SUBSCRIPTION_ERROR = "2"
        private const val ERROR_RESOLVABLE_OR_UNKNOWN = "3"
        private const val ERROR_POPUP_DECLINED = "4"
    }

    private fun handleResolvableError(promise: Promise, intent: Intent) {
        try {
            // Copies the received intent and pins it to this app's package, so when the resolution
            // activity finishes the callback reaches the same receiver and settles the same
            // promise.
            val callbackIntent = PendingIntent.getBroadcast(reactContext, 0, Intent(intent).setPackage(reactContext.packageName), getPendingIntentFlags())
            manager.startResolutionActivity(reactContext.currentActivity, 0, intent, callbackIntent)
        } catch (e: java.lang.Exception) {
            unregisterReceiverIfNeeded()
            promise.reject(ERROR_RESOLVABLE_OR_UNKNOWN, "EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR - Can't setup eSim due to Activity error ${e.localizedMessage}")
        }
    }

    private fun getPendingIntentFlags(): Int{
        // From API 31 a PendingIntent must state its mutability; mutable lets the system add
        // result extras, and FLAG_UPDATE_CURRENT refreshes the existing request-code-0
        // PendingIntent.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    private fun initManager() {
        if (!::manager.isInitialized) {
            manager = reactContext.getSystemService(Context.EUICC_SERVICE) as EuiccManager
        }
    }

    private fun unregisterReceiverIfNeeded() {
        val currentReceiver = receiver
        if (currentReceiver != null) {
            reactContext.unregisterReceiver(currentReceiver)
            receiver = null
        }
    }

    override fun getName(): String {
        return "EsimModule"
    }

    override fun invalidate() {
        unregisterReceiverIfNeeded()
        super.invalidate()
    }

    @ReactMethod
    fun checkEsimSupport(promise: Promise) {
        initManager()
        // Resolves with whether the eUICC is enabled; false means setupEsim would reject with code
        // 1.
        promise.resolve(manager.isEnabled)
    }

    @ReactMethod
    fun setupEsim(config: ReadableMap, promise: Promise) {
        initManager()

        if (!manager.isEnabled) {
            FS.log_e("EsimModule", "EUICC MANAGER IS DISABLED")
            promise.reject(ERROR_EUICC_NOT_AVAILABLE, "The device doesn't support a cellular plan (EuiccManager is not available)")
            return
        }

        val telephonyManager = reactContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Removes an earlier call's receiver so one broadcast cannot settle two promises.
        unregisterReceiverIfNeeded()
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // If the intent action doesn't match the expected eSIM download action, the promise rejects with a specific error message.
                if (actionDownloadSubscription != intent.action) {
                    FS.log_e("EsimModule", "Wrong intent action")
                    if (receiver === this) unregisterReceiverIfNeeded()
                    promise.reject(ERROR_RESOLVABLE_OR_UNKNOWN, "Can't setup eSim due to wrong Intent:${intent.action} instead of $actionDownloadSubscription")
                    return
                }

                // Result code the system set when sending the callback PendingIntent.
                val resultCode = getResultCode()

                if (resultCode == EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR && this@EsimModule::manager.isInitialized) {
                    FS.log_e("EsimModule", "EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR")
                    // setup activity handler
                    handleResolvableError(promise, intent)
                } else if(resultCode == EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK) {
                    // Installed subscription successfully.
                    FS.log_e("EsimModule", "EMBEDDED_SUBSCRIPTION_RESULT_OK")
                    promise.resolve(true)
                } else if (resultCode == EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR) {
                    // error without resolution; an extras bundle holding only the resolution intent means the popup was declined
                    if (intent.extras?.keySet()?.size == 1 && intent.extras?.keySet()?.contains("android.telephony.euicc.extra.EMBEDDED_SUBSCRIPTION_RESOLUTION_INTENT") == true) {
                        FS.log_e("EsimModule", "POPUP_DECLINED")
                        // Code 4 lets JavaScript tell a declined popup from other failures.
                        promise.reject(ERROR_POPUP_DECLINED, "POPUPDECLINED")
                    } else {
                        FS.log_e("EsimModule", "EMBEDDED_SUBSCRIPTION_RESULT_ERROR")
                        promise.reject(ERROR_EMBEDDED_SUBSCRIPTION_ERROR, "EMBEDDED_SUBSCRIPTION_RESULT_ERROR - Can't add an Esim subscription")
                    }
                } else {
                    // Covers every other result code, echoing it in the message.
                    promise.reject(ERROR_RESOLVABLE_OR_UNKNOWN, "Can't add an Esim subscription due to unknown error, resultCode is:$resultCode")
                }
                // Stays registered only while a resolution activity will call back to this receiver.
                if (receiver === this && (resultCode != EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR || !this@EsimModule::manager.isInitialized)) {
                    unregisterReceiverIfNeeded()
                }
            }
        }

        // Register receiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the export flag is passed; exported lets the system deliver the callback
            // from outside this app.
            reactContext.registerReceiver(
                receiver,
                IntentFilter(actionDownloadSubscription),
                lpaPermission,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            // Older APIs take no export flag; filter and permission stay the same.
            reactContext.registerReceiver(
                receiver,
                IntentFilter(actionDownloadSubscription),
                lpaPermission,
                null
            )
        }

        // confirmationCode
        val downloadableSubscription =
            DownloadableSubscription.forActivationCode(config.getString("confirmationCode"))
        // autoEnabled asks the system to switch to the new profile after download.
        val autoEnabled = config.getBoolean("autoEnableEsim")

        val callbackIntent =
            PendingIntent.getBroadcast(reactContext, 0, Intent(actionDownloadSubscription).setPackage(reactContext.packageName), getPendingIntentFlags())
        // The receiver is registered before this call so the callback is never missed; the promise
        // settles later in onReceive.
        manager.downloadSubscription(downloadableSubscription, autoEnabled, callbackIntent)
    }
}
