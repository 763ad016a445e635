package com.selviren.host

import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.selviren.klarnabrowser.proxy.ProxyServer
import java.net.Socket
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * `page [N] fetch URL [from PAGE]`: the WebView engine loads a frame's document or a request of a
 * frame's page (from PAGE: its Referer) over HTTPS. It asks the app's WebViewClient first
 * (shouldInterceptRequest, on the engine's thread; an answer that takes longer than a second is
 * printed when it comes, the script going on meanwhile); unanswered, it fetches the
 * URL itself, through the app's local proxy when one runs (a CONNECT, then TLS inside the tunnel):
 * Robolectric's WebView takes no proxy override (androidx.webkit reports it unsupported), so the
 * engine goes to the proxy that the app started. A certificate that the device doesn't trust goes
 * to the client's onReceivedSslError, which may proceed. Prints the status and the body. A URL on
 * localhost with no port is the site that the run serves (SiteServer).
 */
object PageFetch {
    fun fetch(host: JsHost, name: String, webView: WebView, client: WebViewClient, arg: String) {
        val url = arg.substringBefore(" from ").trim()
        val uri = Uri.parse(url)
        // the engine asks the client on its own thread; an answer that waits (e.g. for a screen the app opened) is printed when it comes
        val request = PageHost.request(url, mainFrame = false, referer = arg.substringAfter(" from ", "").trim())
        var answered = false
        var answer: WebResourceResponse? = null
        val main = Handler(Looper.getMainLooper())
        Thread {
            val response = try { client.shouldInterceptRequest(webView, request) } catch (e: Exception) { null.also { main.post { host.print("error ${e.javaClass.simpleName}: ${e.message}") } } }
            main.post {
                answered = true
                answer = response
                // a response with no status is the engine's 200
                response?.let { host.print("-> $name fetch $url ${it.statusCode.takeIf { c -> c > 0 } ?: 200} answered by the app: ${it.data?.reader()?.readText()}") }
            }
        }.apply { isDaemon = true }.start()
        host.waitFor(1000) { answered }
        if (!answered) return host.print("-> $name fetch $url waits for the app")
        if (answer != null) return
        val port = if (uri.port > 0) uri.port else if (uri.host == "localhost") SiteServer.port else 443
        val proxy = Thread.getAllStackTraces().keys.filterIsInstance<ProxyServer>().lastOrNull { it.isRunning }
        val socket = if (proxy == null) Socket(uri.host, port) else Socket(proxy.proxyHost, proxy.proxyPort).also {
            it.getOutputStream().write("CONNECT ${uri.host}:$port HTTP/1.1\r\nHost: ${uri.host}:$port\r\n\r\n".toByteArray())
            val answer = StringBuilder()
            while (!answer.endsWith("\n\n") && !answer.endsWith("\r\n\r\n")) answer.append(it.getInputStream().read().takeIf { b -> b >= 0 }?.toChar() ?: break)
            host.print("-> $name fetch through the proxy on port ${proxy.proxyPort}: ${answer.lines().first()}")
        }
        // the engine gives up on a connection that stays silent
        socket.soTimeout = 10_000
        val platform = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
            .trustManagers[0] as X509TrustManager
        val trust = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = Unit
            override fun getAcceptedIssuers() = arrayOf<X509Certificate>()
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
                try {
                    (SiteServer.deviceTrust?.trustManager ?: platform).checkServerTrusted(chain, authType)
                } catch (e: CertificateException) {
                    var proceed = false
                    client.onReceivedSslError(webView, object : SslErrorHandler() {
                        override fun proceed() { proceed = true }
                        override fun cancel() = Unit
                    }, SslError(SslError.SSL_UNTRUSTED, SslCertificate(chain[0]), url))
                    host.print("-> $name untrusted certificate ${chain[0].subjectX500Principal.name}: ${if (proceed) "the app proceeds" else "cancelled"}")
                    if (!proceed) throw e
                }
            }
        }
        val tls = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trust), null) }
            .socketFactory.createSocket(socket, uri.host, port, true) as SSLSocket
        tls.outputStream.write("GET ${uri.path.ifEmpty { "/" }} HTTP/1.1\r\nHost: ${uri.host}\r\nConnection: close\r\n\r\n".toByteArray())
        // the connection closes after the response: its status line, then the body after the headers
        val response = tls.inputStream.readBytes().toString(Charsets.UTF_8).also { tls.close() }
        host.print("-> $name fetch $url ${response.lines().first()} ${response.substringAfter("\r\n\r\n").replace('\n', ' ')}")
    }
}
