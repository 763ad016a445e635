package com.selviren.mobile.sdk.reactnative.checkout

import com.facebook.react.uimanager.ThemedReactContext
import com.selviren.mobile.sdk.api.checkout.KlarnaCheckoutView
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.reactnative.common.ui.WrapperView
import com.selviren.mobile.sdk.reactnative.spec.RNKlarnaCheckoutViewSpec

/**
 * The checkout view for React Native (RNKlarnaCheckoutView): a checkout view in a wrapper, its
 * return URL as a prop and its snippet, resume and suspend as commands (see the spec's delegate).
 */
class RNKlarnaCheckoutViewManager : RNKlarnaCheckoutViewSpec<WrapperView<KlarnaCheckoutView>>() {

    override fun getName(): String = NAME

    override fun createViewInstance(context: ThemedReactContext): WrapperView<KlarnaCheckoutView> =
        WrapperView(context.reactApplicationContext, null, KlarnaCheckoutView(context))

    override fun setReturnUrl(view: WrapperView<KlarnaCheckoutView>, value: String?) {
        val returnUrl = value ?: return
        view.wrappedView.setReturnURL(returnUrl)?.let { logError("Invalid return URL $returnUrl: ${it.message}") }
    }

    override fun setSnippet(view: WrapperView<KlarnaCheckoutView>, value: String) = view.wrappedView.setSnippet(value)

    override fun resume(view: WrapperView<KlarnaCheckoutView>) = view.wrappedView.resume()

    override fun suspend(view: WrapperView<KlarnaCheckoutView>) = view.wrappedView.suspend()

    companion object {
        const val NAME = "RNKlarnaCheckoutView"
    }
}
