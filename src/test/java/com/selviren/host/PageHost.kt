package com.selviren.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ViewManager
import org.json.JSONArray
import org.json.JSONTokener
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import java.io.File

/**
 * Plays a web page's part for the app's WebViews (see ShadowPageWebView), and sends view manager
 * commands as React Native does:
 *   page [N] js Interface method [json args]   call the JavaScript interface the code added, as the page's script would
 *                                              ({{REGEX}} in the args: REGEX's group in the script evaluated last)
 *   page [N] started|finished URL              the engine's page callbacks
 *   page [N] navigate URL                      a main-frame navigation: the app may take it, else the page loads
 *   page [N] answer JSONVALUE                  answer the oldest evaluateJavascript callback waiting
 *   page [N] progress P / title T              the engine's progress and title
 *   page [N] chooser [capture FILE]            the page's file input (from the camera: the host's camera app takes FILE)
 *   page [N] fetch URL [from PAGE]             the engine loads a frame's document, or a request of PAGE, over HTTPS (see PageFetch)
 *   page [N] open URL                          the page opens a window (window.open on the user's tap)
 *   page [N] longpress URL                     the user long-presses a link
 *   page [N] geolocation ORIGIN                the page asks for the device's location (the app's answer is printed and kept)
 *   page [N] headers URL                       what the engine's request for URL carries: its User-Agent and the cookies kept for URL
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
            "finished" -> {
                // the finished page is the WebView's current history entry (what saveState keeps)
                if (webView.copyBackForwardList().currentItem?.url != arg) shadow.pushEntryToHistory(arg)
                shadow.webViewClient.onPageFinished(webView, arg)
            }
            "navigate" -> {
                val taken = shadow.webViewClient.shouldOverrideUrlLoading(webView, request(arg))
                host.print("-> $name navigate $arg ${if (taken) "taken by the app" else "loads"}")
                if (!taken) {
                    shadow.pushEntryToHistory(arg)
                    shadow.webViewClient.doUpdateVisitedHistory(webView, arg, false)
                    shadow.webViewClient.onPageStarted(webView, arg, null as Bitmap?)
                    shadow.webViewClient.onPageFinished(webView, arg)
                }
            }
            "answer" -> (shadow.pending.poll() ?: error("no evaluateJavascript waits for an answer")).onReceiveValue(arg)
            "fetch" -> PageFetch.fetch(host, name, webView, shadow.webViewClient, arg)
            "progress" -> shadow.webChromeClient.onProgressChanged(webView, arg.toInt())
            "title" -> shadow.webChromeClient.onReceivedTitle(webView, arg.also { shadow.titles[webView.url] = it })
            "chooser" -> chooser(name, webView, shadow, arg)
            "open" -> {
                // window.open with the user's tap: the app hands back the new window's WebView, where the URL loads
                val opened = android.os.Handler(android.os.Looper.getMainLooper()) { m ->
                    val child = (m.obj as WebView.WebViewTransport).webView
                    host.print("-> $name window.open $arg: page[${ShadowPageWebView.webViews.indexOf(child)}]")
                    Shadow.extract<ShadowPageWebView>(child).webViewClient.run { onPageStarted(child, arg, null); onPageFinished(child, arg) }
                    true
                }.obtainMessage(0, webView.WebViewTransport())
                if (!shadow.webChromeClient.onCreateWindow(webView, false, true, opened)) host.print("-> $name window.open $arg refused")
            }
            "longpress" -> {
                shadow.setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, arg))
                // the WebView hands a long press to its engine, which calls the view's long-click listener
                shadow.onLongClickListener?.onLongClick(webView)
            }
            "geolocation" -> {
                var answered = false // the prompt takes the first answer only
                shadow.webChromeClient.onGeolocationPermissionsShowPrompt(arg) { origin, allow, retain ->
                    if (!answered) {
                        answered = true
                        host.print("-> $name geolocation $origin ${if (allow) "allowed" else "denied"}${if (retain) ", kept" else ""}")
                        if (retain) ShadowGeolocationPermissions.origins[origin] = allow
                    }
                }
            }
            "headers" -> host.print("-> $name headers $arg User-Agent: ${webView.settings.userAgentString}; Cookie: ${android.webkit.CookieManager.getInstance().getCookie(arg)}")
            else -> error("unknown page command $verb")
        }
        host.idle()
    }

    /** Calls Interface.method with the JSON args, on the WebView's JavaScript bridge as a page's script would. */
    private fun js(name: String, shadow: ShadowPageWebView, arg: String) {
        // {{REGEX}} stands for what REGEX's group finds in the script the app evaluated last (e.g. an id that the script carries)
        val parts = Regex("\\{\\{(.+?)}}").replace(arg) { Regex(it.groupValues[1]).find(shadow.lastEvaluatedJavascript ?: "")?.groupValues?.get(1) ?: "" }
            .split(Regex("\\s+"), limit = 3)
        val target = shadow.getJavascriptInterface(parts[0]) ?: error("no JavaScript interface ${parts[0]}")
        val args = JSONArray(parts.getOrElse(2) { "[]" })
        val method = target.javaClass.methods.firstOrNull {
            it.name == parts[1] && it.parameterCount == args.length() && it.isAnnotationPresent(JavascriptInterface::class.java)
        } ?: error("no @JavascriptInterface ${parts[0]}.${parts[1]} with ${args.length()} arguments")
        val values = method.parameterTypes.mapIndexed { i, type ->
            // a JavaScript array becomes a Java array of the parameter's element type, as the WebView's bridge converts it
            if (type.isArray) (args.get(i) as JSONArray).let { a -> java.lang.reflect.Array.newInstance(type.componentType, a.length())
                .also { array -> for (j in 0 until a.length()) java.lang.reflect.Array.set(array, j, JsHost.convert(a.opt(j), type.componentType)) } }
            else JsHost.convert(args.opt(i), type)
        }
        val result = method.invoke(target, *values.toTypedArray())
        host.print("-> $name ${parts[0]}.${parts[1]} returned ${JsHost.json(result)}")
    }

    /**
     * The page's file input asks for a file (capture: from the camera): WebChromeClient.onShowFileChooser.
     * Where the app asks the camera app for a picture, the host plays that app: it writes the image file
     * (a project file, after "capture") to the app's output URI and returns RESULT_OK.
     */
    private fun chooser(name: String, webView: WebView, shadow: ShadowPageWebView, arg: String) {
        val capture = arg.startsWith("capture")
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = capture
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        val shown = shadow.webChromeClient.onShowFileChooser(webView, { uris -> host.print("-> $name chooser got ${JsHost.json(uris?.map { it.toString() })}") }, params)
        host.print("-> $name chooser ${if (shown) "shown" else "not shown"}")
        host.idle()
        val activity = host.activities.last().get()
        val started = shadowOf(activity).nextStartedActivityForResult ?: return
        if (started.intent.action != MediaStore.ACTION_IMAGE_CAPTURE) return
        val output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        activity.contentResolver.openOutputStream(output)!!.use { out -> File(host.baseDir, arg.substringAfter(' ')).inputStream().use { it.copyTo(out) } }
        host.print("camera app: picture written to $output")
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
    }

    /** Sends a view manager command to the view made under [tag]. */
    @Suppress("UNCHECKED_CAST")
    fun command(tag: Int, command: String, args: String?) {
        val (manager, view) = host.views[tag] ?: error("no view with tag $tag")
        val array = JsHost.convert(JSONTokener(args ?: "[]").nextValue(), ReadableArray::class.java) as ReadableArray
        // a manager that exports numbered commands gets the number, as React Native's JavaScript sends it
        val number = manager.commandsMap?.get(command)
        if (number != null) (manager as ViewManager<View, *>).receiveCommand(view, number, array)
        else (manager as ViewManager<View, *>).receiveCommand(view, command, array)
        host.idle()
    }

    companion object {
        /** A GET of the URL as the engine asks its client about it: a main-frame navigation (the user's), or a frame's or resource's load. */
        fun request(url: String, mainFrame: Boolean = true, referer: String = "") = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = mainFrame
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = if (referer.isEmpty()) emptyMap() else mapOf("Referer" to referer)
        }
    }
}
