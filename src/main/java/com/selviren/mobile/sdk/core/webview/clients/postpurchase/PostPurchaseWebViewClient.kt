/*
 * Attaches post-purchase WebView handling to the shared base client, and tells the SDK controller
 * when a page finishes loading.
 */
package com.selviren.mobile.sdk.core.webview.clients.postpurchase

import android.webkit.WebView
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.webview.clients.BaseWebViewClient

/**
 * A [BaseWebViewClient] implementation to provide logic relevant for managing a postpurchase WebView.
 *
 *  @property commonSDKController a weak reference to the [CommonSDKController]
 */
internal class PostPurchaseWebViewClient(commonSDKController: CommonSDKController) : BaseWebViewClient(commonSDKController) {

    /**
     * Held through a weak-reference delegate, so this client does not keep the controller alive,
     * and reads return null once it has been collected.
     */
    private val commonSDKController by WeakReferenceDelegate<CommonSDKController>(commonSDKController)

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Runs after the base class handling, and only reaches the controller while the weak
        // reference still holds it.
        commonSDKController?.onWebViewPageFinished(view!!)
    }
}
