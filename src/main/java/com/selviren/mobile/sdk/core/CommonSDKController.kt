/*
 * The bridge between the pages of a scope's web views and the SDK. Each web view the app adds gets
 * a JavaScript interface (BRIDGE_NAME) whose postMessage takes a message in the bridge's JSON form
 * ({action, sender, receiver, messageId, params}); the first registered delegate that can handle
 * the message's action handles it, on the main thread. Messages to a page are handed to the
 * page's receiving function (RECEIVE_FUNCTION): an answer in the web view its question came from,
 * any other in the web view the receiver is bound to, or in every web view when it is not bound.
 */
package com.selviren.mobile.sdk.core

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.log.log
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.natives.CheckoutComponents
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.platform.IntentUtils
import com.selviren.mobile.sdk.core.webview.WebViewWrapper
import com.selviren.mobile.sdk.core.webview.WebViewsController
import org.json.JSONObject

class CommonSDKController(parentComponent: SdkComponent) : SdkComponent, NativeFunctionsController {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    override val targetName: String = TARGET_NAME

    private val delegates = mutableListOf<NativeFunctionsDelegate>()

    private val webViewsController = WebViewsController()

    /** The web view each page component (a message's sender) is bound to: attached with or first wrote from, until that web view is gone. */
    private val senders = HashMap<String, WebViewWrapper>()

    private val mainHandler = Handler(Looper.getMainLooper())

    fun getWebViewsController(): WebViewsController = webViewsController

    fun registerDelegate(delegate: NativeFunctionsDelegate) {
        (delegate as? SdkComponent)?.parentComponent = this
        delegates.add(delegate)
    }

    /** Checks the app's return URL (an absolute URL with a scheme) and keeps it as the authentication browser's redirect; the error when it is not one. */
    fun setReturnURL(returnURL: String): Throwable? {
        val uri = Uri.parse(returnURL)
        if (uri.scheme.isNullOrEmpty() || returnURL.contains(" ")) {
            return IllegalArgumentException("The return URL must be an absolute URL with a scheme")
        }
        IntentUtils.setAuthenticationBrowserRedirectUri(returnURL)
        return null
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun addWebView(webView: WebView) {
        if (webViewsController.webViewStorageController.find(webView) != null) return
        val wrapper = webViewsController.webViewStorageController.add(webView)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(Bridge(wrapper), BRIDGE_NAME)
    }

    /**
     * The SDK's own web view joins the scope (the checkout's); with a sender, messages to that
     * page component go to it until its page is replaced.
     */
    fun attachWebView(webView: WebView, sender: String?) {
        addWebView(webView)
        val wrapper = webViewsController.webViewStorageController.find(webView) ?: return
        sender?.let { senders[it] = wrapper }
    }

    /** Starts the scope once its web views are attached. */
    fun initialize() = onWebViewAdded()

    /** The native views of the scope's component, for the delegates that move them. */
    val nativeComponents: CheckoutComponents? get() = components

    private var components: CheckoutComponents? = null

    fun setNativeComponents(components: CheckoutComponents) {
        this.components = components
    }

    fun onWebViewAdded() {
        log("web views in scope: ${webViewsController.webViewStorageController.all().size}")
    }

    /** A new page in the web view: the components of the old page are gone, and the new page learns the bridge's name. */
    fun newPageLoad(webView: WebView) {
        val wrapper = webViewsController.webViewStorageController.find(webView) ?: return
        senders.values.removeAll { it === wrapper }
        webView.evaluateJavascript("window.$NATIVE_INFO = ${JSONObject().put("bridge", BRIDGE_NAME).put("name", targetName)};", null)
    }

    /** A page finished loading in one of the scope's web views: as a new page load. */
    fun onWebViewPageFinished(webView: WebView) = newPageLoad(webView)

    override fun sendMessage(message: WebViewMessage) {
        // An answer goes to the web view its question came from; any other message to the web view
        // the receiver is bound to.
        val targets = (message.wrapper ?: senders[message.receiver])?.let { listOf(it) } ?: webViewsController.webViewStorageController.all()
        val script = "window.$RECEIVE_FUNCTION && $RECEIVE_FUNCTION(${message.toJson()})"
        for (wrapper in targets) {
            val webView = wrapper.webView ?: continue
            mainHandler.post { webView.evaluateJavascript(script, null) }
        }
    }

    /** A message from a page: to the first delegate that handles its action. */
    fun handleMessage(message: WebViewMessage) {
        message.wrapper?.let { if (message.sender.isNotEmpty() && senders[message.sender]?.webView == null) senders[message.sender] = it }
        val delegate = delegates.firstOrNull { it.canHandleMessage(message) }
        if (delegate == null) {
            logError("No native function for action ${message.action}")
            return
        }
        delegate.handleMessage(message, this)
    }

    fun destroy() {
        for (wrapper in webViewsController.webViewStorageController.all()) {
            wrapper.webView?.removeJavascriptInterface(BRIDGE_NAME)
        }
        webViewsController.webViewStorageController.clear()
        senders.clear()
    }

    /** The object a page's script reaches as window.BRIDGE_NAME; it runs on the web view's script thread. */
    inner class Bridge(private val wrapper: WebViewWrapper) {
        @JavascriptInterface
        fun postMessage(json: String) {
            val message = try {
                WebViewMessage.fromJson(json).also { it.wrapper = wrapper }
            } catch (e: Exception) {
                logError("Unreadable bridge message: ${e.message}")
                return
            }
            mainHandler.post { handleMessage(message) }
        }
    }

    companion object {
        const val TARGET_NAME = "Native"
        const val BRIDGE_NAME = "MobileSDKBridge"
        const val RECEIVE_FUNCTION = "mobileSDKReceive"
        const val NATIVE_INFO = "mobileSDKNative"

        fun getName(): String = "CommonSDKController"
    }
}
