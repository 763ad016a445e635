package com.selviren.host

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ViewManager
import org.json.JSONArray
import org.json.JSONTokener
import org.robolectric.shadow.api.Shadow

/**
 * Plays a web page's part for the app's WebViews (see ShadowPageWebView), and sends view manager
 * commands as React Native does:
 *   page [N] js Interface method [json args]   call the JavaScript interface the code added, as the page's script would
 *   page [N] started|finished URL              the engine's page callbacks
 *   page [N] navigate URL                      a main-frame navigation: the app may take it, else the page loads
 *   page [N] answer JSONVALUE                  answer the oldest evaluateJavascript callback waiting
 *   page [N] progress P / title T              the engine's progress and title
 *   command TAG name [json args]               a view manager command for a view made by `view`
 * N is a WebView's number in creation order; without it, the newest.
 */
class PageHost(private val host: JsHost) {
    init {
        ShadowPageWebView.webViews.clear()
        ShadowPageWebView.sink = java.util.function.Consumer { host.print(it) }
    }

    fun page(line: String) {
        var rest = line.substringAfter("page").trim()
        val number = rest.substringBefore(' ').toIntOrNull()
        if (number != null) rest = rest.substringAfter(' ').trim()
        val webView = (if (number != null) ShadowPageWebView.webViews.getOrNull(number) else ShadowPageWebView.webViews.lastOrNull())
            ?: error("no WebView ${number ?: ""}")
        val shadow = Shadow.extract<ShadowPageWebView>(webView)
        val verb = rest.substringBefore(' ')
        val arg = rest.substringAfter(' ', "").trim()
        val name = "page[${ShadowPageWebView.webViews.indexOf(webView)}]"
        when (verb) {
            "js" -> js(name, shadow, arg)
            "started" -> shadow.webViewClient.onPageStarted(webView, arg, null as Bitmap?)
            "finished" -> shadow.webViewClient.onPageFinished(webView, arg)
            "navigate" -> {
                val taken = shadow.webViewClient.shouldOverrideUrlLoading(webView, request(arg))
                host.print("-> $name navigate $arg ${if (taken) "taken by the app" else "loads"}")
                if (!taken) {
                    shadow.pushEntryToHistory(arg)
                    shadow.webViewClient.onPageStarted(webView, arg, null as Bitmap?)
                    shadow.webViewClient.onPageFinished(webView, arg)
                }
            }
            "answer" -> (shadow.pending.poll() ?: error("no evaluateJavascript waits for an answer")).onReceiveValue(arg)
            "progress" -> shadow.webChromeClient.onProgressChanged(webView, arg.toInt())
            "title" -> shadow.webChromeClient.onReceivedTitle(webView, arg)
            else -> error("unknown page command $verb")
        }
        host.idle()
    }

    /** Calls Interface.method with the JSON args, on the WebView's JavaScript bridge as a page's script would. */
    private fun js(name: String, shadow: ShadowPageWebView, arg: String) {
        val parts = arg.split(Regex("\\s+"), limit = 3)
        val target = shadow.getJavascriptInterface(parts[0]) ?: error("no JavaScript interface ${parts[0]}")
        val args = JSONArray(parts.getOrElse(2) { "[]" })
        val method = target.javaClass.methods.firstOrNull {
            it.name == parts[1] && it.parameterCount == args.length() && it.isAnnotationPresent(JavascriptInterface::class.java)
        } ?: error("no @JavascriptInterface ${parts[0]}.${parts[1]} with ${args.length()} arguments")
        val values = method.parameterTypes.mapIndexed { i, type -> JsHost.convert(args.opt(i), type) }
        val result = method.invoke(target, *values.toTypedArray())
        host.print("-> $name ${parts[0]}.${parts[1]} returned ${JsHost.json(result)}")
    }

    /** Sends a view manager command to the view made under [tag]. */
    @Suppress("UNCHECKED_CAST")
    fun command(tag: Int, command: String, args: String?) {
        val (manager, view) = host.views[tag] ?: error("no view with tag $tag")
        (manager as ViewManager<View, *>).receiveCommand(view, command,
            JsHost.convert(JSONTokener(args ?: "[]").nextValue(), ReadableArray::class.java) as ReadableArray)
        host.idle()
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
