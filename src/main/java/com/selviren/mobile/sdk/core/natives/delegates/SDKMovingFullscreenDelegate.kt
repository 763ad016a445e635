package com.selviren.mobile.sdk.core.natives.delegates

import android.view.ViewGroup
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.platform.findActivity

/**
 * Fullscreen content in the SDK's own web view (fullscreenMoveWebView): the web view leaves the
 * component's view for the whole of the activity's content, and goes back to its place on
 * fullscreenRestoreWebView. The views are the scope's native components; with movesWebView false
 * (the web view is not the SDK's to move) the page is told it did not succeed.
 */
internal class SDKMovingFullscreenDelegate(private val movesWebView: Boolean) : NativeFunctionsDelegate, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    override fun canHandleMessage(message: WebViewMessage): Boolean =
        message.action == MOVE || message.action == RESTORE

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        val components = (parentComponent as? CommonSDKController)?.nativeComponents
        val webView = components?.webView?.get()
        val componentView = components?.componentView?.get()
        val content = componentView?.findActivity()?.findViewById<ViewGroup>(android.R.id.content)
        val target = if (message.action == MOVE) content else componentView
        val moved = movesWebView && webView != null && target != null && webView.parent !== target
        if (moved) {
            (webView!!.parent as? ViewGroup)?.removeView(webView)
            target!!.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        reply(nativeFunctionsController, message, "${message.action}Response", mapOf("success" to moved.toString()))
    }

    private companion object {
        const val MOVE = "fullscreenMoveWebView"
        const val RESTORE = "fullscreenRestoreWebView"
    }
}
