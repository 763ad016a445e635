/*
 * Reads a proxy client's first request line to find a CONNECT target, and writes the reply that
 * opens the tunnel.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.proxy

import com.selviren.shoppingwebcomponentlib.webcomponent.proxy.data.Destination
import rawhttp.core.HttpMetadataParser
import rawhttp.core.RawHttpOptions
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream

object StreamExtensions {
    private const val CONNECTION_OK = "HTTP/1.1 200 Connection Established"
    private const val CONNECT = "CONNECT"
    private val parser = HttpMetadataParser(RawHttpOptions.defaultInstance())

    /**
     * Yields null for any method other than CONNECT, and for anything thrown while reading or
     * parsing, such as a malformed line.
     */
    fun InputStream.parseRequestLine(): Destination? = try {
        val requestLine = bufferedReader().readLine()
        val parsed = parser.parseRequestLine(requestLine)
        if (parsed.method == CONNECT) {
            Destination(parsed.uri)
        } else {
            null
        }
    } catch (ignore: Throwable) {
        null
    }

    @Throws(IOException::class)
    fun OutputStream.writeConnectionEstablished() {
        write(CONNECTION_OK.toByteArray());
        // The first CRLF ends the status line; the second ends an empty header block.
        write("\r\n\r\n".toByteArray());
        // Flushing pushes the reply out before tunnel traffic starts.
        flush();
    }
}
