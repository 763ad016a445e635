package com.selviren.host

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.net.ssl.SSLContext

/**
 * A web site for the app's WebViews (test side): serves the files of a folder over HTTPS on
 * localhost (a .html file as text/html), with a certificate for "localhost" that the device trusts:
 * the JVM's default TLS context, which the app's network code uses, trusts it with the platform's
 * certificate authorities.
 */
object SiteServer {
    /** What the device trusts, once a site runs. */
    var deviceTrust: HandshakeCertificates? = null

    /** The running site's port. */
    var port = 0

    /** Serves [root] on localhost ([port] 0 picks a free one); returns the port. */
    fun start(root: File, port: Int = 0): Int {
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").commonName("localhost").build()
        val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.httpsConfigurator = HttpsConfigurator(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext())
        server.createContext("/") { ex ->
            val file = File(root, ex.requestURI.path.removePrefix("/").ifEmpty { "index.html" })
            val body = file.takeIf { it.isFile && it.canonicalPath.startsWith(root.canonicalPath) }?.readBytes()
            ex.responseHeaders.add("Content-Type", if (file.name.endsWith(".html")) "text/html; charset=utf-8" else "application/octet-stream")
            ex.sendResponseHeaders(if (body != null) 200 else 404, body?.size?.toLong() ?: -1)
            body?.let { ex.responseBody.write(it) }
            ex.close()
        }
        server.start()
        deviceTrust = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).addPlatformTrustedCertificates().build()
            .also { SSLContext.setDefault(it.sslContext()) }
        this.port = server.address.port
        return this.port
    }
}
