package com.selviren.mobile.sdk.core.webview.clients.checkout

import android.webkit.WebChromeClient
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/** The checkout web view's chrome client, part of the checkout's scope: the engine's own handling. */
internal class CheckoutWebChromeClient(parentComponent: SdkComponent) : WebChromeClient(), SdkComponent {
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)
}
