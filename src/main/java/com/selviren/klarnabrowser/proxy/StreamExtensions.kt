/*
 * Handles the CONNECT tunnel handshake. parseConnectRequest reads a request line and headers from
 * the stream and returns a ConnectRequest only when the method is CONNECT. It returns null for any
 * other method or when parsing throws, and logs the error. write200ConnectionEstablished then
 * sends the fixed success reply and flushes it.
 */
package com.selviren.klarnabrowser.proxy

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.proxy.data.ConnectRequest
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import rawhttp.core.HttpMetadataParser
import rawhttp.core.RawHttpOptions

object StreamExtensions {
    private const val METHOD_CONNECT = "CONNECT"

    private const val RESPONSE_CONNECTION_OK = "HTTP/1.1 200 Connection Established\r\n\r\n"

    private val parser = HttpMetadataParser(RawHttpOptions.defaultInstance())

    fun InputStream.parseConnectRequest(): ConnectRequest? {
        return runCatching {
            val reader = InputStreamReader(this, Charsets.UTF_8).buffered()

            val line = parser.parseRequestLine(reader.readLine())

            val headers = mutableMapOf<String, MutableList<String>>()

            while (true) {
                val headerLine = reader.readLine()
                // A blank line ends the header block, and null means the stream ended first.
                if (headerLine.isNullOrEmpty()) break

                val p = headerLine.indexOf(':')

                // Lines without a colon are skipped rather than treated as errors.
                if (p < 0) continue

                val key = headerLine.substring(0, p).trim()
                // The line is split at the first colon, so "Host: example.com:443" gives the key
                // "Host" and the value "example.com:443".
                val value = headerLine.substring(p + 1).trim()

                // Repeated header names collect their values in arrival order under one key.
                headers.getOrPut(key) { mutableListOf() }.add(value)
            }

            if (line?.method == METHOD_CONNECT) {
                ConnectRequest(line.uri, headers)
            } else {
                null
            }
        }.onFailure {
            KlarnaLogger.d(it)
        }.getOrNull()
    }

    fun OutputStream.write200ConnectionEstablished() {
        write(RESPONSE_CONNECTION_OK.toByteArray())
        flush()
    }
}
