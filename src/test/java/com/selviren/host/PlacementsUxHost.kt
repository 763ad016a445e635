package com.selviren.host

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import com.raltetia.roktux.RoktLayoutView
import com.raltetia.roktux.RoktUxConfig
import com.raltetia.roktux.RoktViewState
import com.raltetia.roktux.RoktViewStateConfig
import com.raltetia.roktux.imagehandler.ImageHandlingStrategy
import com.raltetia.roktux.imagehandler.ImageLoaderStrategy
import com.raltetia.roktux.imagehandler.OkHttpClientStrategy
import com.raltetia.roktux.imagehandler.OkHttpInterceptorStrategy
import com.sun.net.httpserver.HttpServer
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.io.File
import java.net.InetSocketAddress

/**
 * Host commands for the placements renderer (see JsHost.run), playing the part of a host screen
 * that embeds it:
 *   layout FILE LOCATION [loader|okhttp|interceptor] [offer=N]
 *       a RoktLayoutView for LOCATION in the running activity renders the experience response FILE,
 *       its images loaded by that strategy (a Coil loader, an OkHttp client, an OkHttp interceptor
 *       that prints each request); offer=N is the saved view state's offer. The first use serves
 *       FILE's folder on localhost (${ux.port} in FILE stands for its port). The layout's UX events
 *       print as `ux EVENT`, its platform events as `platform JSON`.
 *   layout tap TEXT
 *       the user taps the layout's node that shows TEXT (or is described so)
 */
object PlacementsUxHost {
    private var server: HttpServer? = null
    private var view: RoktLayoutView? = null
    private lateinit var current: JsHost

    fun layout(host: JsHost, argument: String) {
        current = host
        if (argument.startsWith("tap ")) return tap(host, argument.substringAfter("tap ").trim())
        val args = argument.split(Regex("\\s+"))
        val file = File(host.baseDir, args[0])
        serve(file.parentFile!!)
        val json = file.readText().replace(Regex("\\$\\{([\\w.]+)}")) { System.getProperty(it.groupValues[1]) ?: it.value }
        val strategy: ImageHandlingStrategy = when (args.getOrNull(2)) {
            "okhttp" -> OkHttpClientStrategy(OkHttpClient())
            "interceptor" -> OkHttpInterceptorStrategy(Interceptor { chain ->
                chain.proceed(chain.request()).also { host.print("image ${chain.request().url} -> ${it.code}") }
            })
            // the host's own loader draws into software bitmaps, which the screenshots (png) can show
            else -> ImageLoaderStrategy(coil.ImageLoader.Builder(host.app).allowHardware(false).build())
        }
        val config = RoktUxConfig.Builder().imageHandlingStrategy(strategy)
        args.firstOrNull { it.startsWith("offer=") }?.let { offer ->
            config.viewStateConfig(RoktViewStateConfig(RoktViewState(null, offerIndex = offer.substringAfter("=").toInt())))
        }
        val activity = host.activities.last { !it.get().isFinishing }.get()
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = RoktLayoutView(activity, location = args.getOrElse(1) { "" }).also {
            // the host screen keeps its own view models (as a fragment would), so each layout starts afresh
            it.setViewTreeViewModelStoreOwner(object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() })
            activity.addContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            it.loadLayout(json, config.build(), { event -> host.print("ux $event") }, { events -> host.print("platform ${events.toJsonString()}") })
        }
        host.pass(500)
    }

    /** Serves the files of dir on localhost, once a run (it reports to the host of the latest command). */
    private fun serve(dir: File) {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/") { exchange ->
                val f = File(dir, exchange.requestURI.path.trimStart('/'))
                current.print("image server: ${exchange.requestMethod} ${exchange.requestURI.path}")
                val body = if (f.isFile) f.readBytes() else null
                exchange.sendResponseHeaders(if (body != null) 200 else 404, body?.size?.toLong() ?: -1)
                body?.let { exchange.responseBody.write(it) }
                exchange.close()
            }
            start()
        }
        System.setProperty("ux.port", server!!.address.port.toString())
    }

    /** A finger down and up at the middle of the node that shows text. */
    private fun tap(host: JsHost, text: String) {
        val layout = view ?: return host.print("layout: no layout")
        host.pass(300) // what the layout still has to do (images arriving, animations) settles first
        val compose = layout.getChildAt(0)
        val root = compose.javaClass.getMethod("getSemanticsOwner").invoke(compose).let {
            it.javaClass.getMethod("getUnmergedRootSemanticsNode").invoke(it) as SemanticsNode
        }
        val node = find(root, text) ?: return host.print("layout: nothing shows \"$text\"")
        val bounds = node.boundsInRoot
        val (x, y) = bounds.center.x to bounds.center.y
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            compose.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0))
            host.pass(50)
        }
        host.pass(500)
    }

    /** The innermost node whose text or description holds text. */
    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        node.children.forEach { child -> find(child, text)?.let { return it } }
        val shown = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        return node.takeIf { shown.any { text in it } }
    }

}
