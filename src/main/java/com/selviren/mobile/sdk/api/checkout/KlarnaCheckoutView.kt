package com.selviren.mobile.sdk.api.checkout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.core.checkout.CheckoutSDKController

/**
 * The checkout in the app's layout: it shows the checkout snippet (the HTML the app's back end got
 * for the order) in the SDK's own web view, whose pages reach the app through the SDK's bridge.
 */
class KlarnaCheckoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), KlarnaComponent {

    override var eventHandler: KlarnaEventHandler? = null
    override val environment: KlarnaEnvironment = KlarnaEnvironment.default
    override val region: KlarnaRegion = KlarnaRegion.default
    override val resourceEndpoint: KlarnaResourceEndpoint = KlarnaResourceEndpoint.default

    private val controller = CheckoutSDKController(this)

    /** Loads the checkout snippet; the web view joins this view at the first. */
    fun setSnippet(snippet: String) = controller.loadSnippet(snippet)

    /** The checkout goes on (e.g. after the app changed the order). */
    fun resume() = controller.resume()

    /** The checkout waits (e.g. while the app changes the order). */
    fun suspend() = controller.suspend()

    /** Where a payment flow that left the app comes back to; the error when it is no absolute URL. */
    fun setReturnURL(returnURL: String): Throwable? = controller.handleReturnUrl(returnURL)
}
