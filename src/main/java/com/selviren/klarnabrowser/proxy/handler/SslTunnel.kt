/*
 * This relays encrypted bytes unchanged between the client and a new socket to the CONNECT target.
 * handle() connects with a timeout, reports the connect time, and sets a 1 ms read timeout on both
 * sockets. It then runs the first TunnelCopyTask pass on the calling thread; later passes run on
 * the executor. Each pass copies what each side has ready, then reschedules itself, using a short
 * delay after traffic and a growing delay while idle. End of stream, an I/O error or a rejected
 * reschedule closes both sockets.
 */
package com.selviren.klarnabrowser.proxy.handler

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.proxy.data.ConnectRequest
import com.selviren.klarnabrowser.proxy.metrics.ConnectTimeMetric
import com.selviren.klarnabrowser.proxy.metrics.MetricsAggregator
import java.io.EOFException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.min

internal class SslTunnel : SslHandler {
    companion object {
        const val TAG = "ProxyServer.SslTunnel"

        /**
         * This value is in milliseconds; TUNNEL_READ_TIMEOUT is also in milliseconds, because both
         * are used as socket timeouts.
         */
        const val TUNNEL_CONNECT_TIMEOUT: Int = 10_000
        const val TUNNEL_BUFFER_SIZE: Int = 16384
        const val TUNNEL_READ_TIMEOUT: Int = 1

        /**
         * While idle, the delay between passes runs 50, 100, 200, 400, 500 ms and then stays at
         * 500 ms.
         */
        const val TUNNEL_INACTIVITY_SLEEP_MIN = 50L
        const val TUNNEL_INACTIVITY_SLEEP_MAX = 500L
    }

    override fun handle(
        client: Socket,
        connectRequest: ConnectRequest,
        threadPoolExecutor: ScheduledThreadPoolExecutor?,
        metricsAggregator: MetricsAggregator?
    ) {
        // The socket is created before the try block so that the catch can close it when connect
        // fails.
        val remote = Socket()
        try {
            val connectStartTime = System.currentTimeMillis()
            remote.connect(InetSocketAddress(connectRequest.host, connectRequest.port), TUNNEL_CONNECT_TIMEOUT)
            // The reported time is the duration of connect() in milliseconds; failed attempts are
            // not reported here.
            metricsAggregator?.report(ConnectTimeMetric(System.currentTimeMillis() - connectStartTime))

            // A pass's read of an idle peer gives up after this, so it does not hold a pool thread.
            client.soTimeout = TUNNEL_READ_TIMEOUT
            remote.soTimeout = TUNNEL_READ_TIMEOUT
            val tunnelCopyTask = TunnelCopyTask(client, remote, threadPoolExecutor)
            tunnelCopyTask.subTag = "${connectRequest.host}:${client.port}:${remote.localPort}"
            // This performs only the first pass, on the caller's thread; handle() returns while
            // later passes are still scheduled.
            tunnelCopyTask.run()
        } catch (e: Exception) {
            KlarnaLogger.tag(TAG).d("${e::class.java.simpleName} ${e.message}")
            runCatching {
                client.close()
                remote.close()
            }
            if (e is SocketTimeoutException) {
                // A timed-out connection is reported with the full timeout and the failure flag.
                metricsAggregator?.report(ConnectTimeMetric(TUNNEL_CONNECT_TIMEOUT.toLong(), true))
            }
        }
    }

    /**
     * Each run does one pass in both directions, waiting at most TUNNEL_READ_TIMEOUT on an idle
     * side, then reschedules itself. With a null executor only one pass happens.
     */
    class TunnelCopyTask(
        private val client: Socket,
        private val remote: Socket,
        private val executor: ScheduledThreadPoolExecutor?
    ) : Runnable {

        /**
         * This is mutable state of one tunnel. Each pass schedules the next one only after it
         * finishes, so two passes never run at the same time.
         */
        private var sleepInMillis = TUNNEL_INACTIVITY_SLEEP_MIN

        /**
         * Tag of this tunnel, used in its log lines.
         */
        internal var subTag: String = ""

        override fun run() {
            runCatching {

                val inp = client.getInputStream()
                val out = remote.getOutputStream()
                var didCopy: Boolean
                // Client-to-remote is copied first, then remote-to-client. When both sides are
                // idle, a pass costs about two read timeouts.
                var bytesCopied = inp.tunnelStream(out)
                if (bytesCopied > 0) {
                    KlarnaLogger.tag(TAG).v("[${subTag}] client copied=$bytesCopied")
                    didCopy = true
                } else {
                    didCopy = false
                }

                val inb = remote.getInputStream()
                val outb = client.getOutputStream()
                bytesCopied = inb.tunnelStream(outb)
                if (bytesCopied > 0) {
                    KlarnaLogger.tag(TAG).v("[${subTag}] remote copied=$bytesCopied")
                    didCopy = true
                }

                // Poll again quickly after traffic, back off exponentially while idle
                sleepInMillis = when (didCopy) {
                    true -> TUNNEL_INACTIVITY_SLEEP_MIN
                    false -> min(TUNNEL_INACTIVITY_SLEEP_MAX, sleepInMillis * 2)
                }
            }
                .onFailure {
                    KlarnaLogger.tag(TAG).d("[${subTag}] Closing tunnel due to ${it::class.java.simpleName} ${it.message}")
                    runCatching {
                        client.close()
                        remote.close()
                    }
                }
                .onSuccess {
                    // The next pass is scheduled only if neither socket has been closed locally.
                    // With a null executor, nothing is scheduled.
                    if (!client.isClosed && !remote.isClosed) {
                        runCatching {
                            executor?.schedule(this, sleepInMillis, TimeUnit.MILLISECONDS)
                        }
                            .onFailure {
                                when (it) {
                                    is RejectedExecutionException -> {
                                        KlarnaLogger.tag(TAG).d("[${subTag}] Closing tunnel due to ${it::class.java.simpleName}")
                                        runCatching {
                                            client.close()
                                            remote.close()
                                        }
                                    }
                                    else -> throw it
                                }
                            }
                    }
                }

        }


        private fun InputStream.tunnelStream(out: OutputStream): Int {
            // A new 16 KB buffer is allocated on every call, which means twice per pass.
            val buffer = ByteArray(TUNNEL_BUFFER_SIZE)
            var bytesCopied = 0

            // Reads the bytes already available. With none, one read waits at most the socket's
            // short timeout, so a peer that closed its side is seen (-1) and the tunnel closes.
            while (available() > 0 || bytesCopied == 0) {
                val bytesRead = try { read(buffer) } catch (e: SocketTimeoutException) { break }
                // This exception reaches run()'s onFailure, so end of stream on either side closes
                // both sockets.
                if (bytesRead < 0) throw EOFException("end of stream")

                bytesCopied += bytesRead
                if (bytesRead > 0) {
                    // Each chunk is flushed right away so data is not held back until the next
                    // pass.
                    out.write(buffer, 0, bytesRead)
                    out.flush()
                }
            }

            // The result is 0 when the first read timed out. Otherwise it counts everything read
            // until no more bytes were available; for example, a 1000-byte read with nothing left
            // returns 1000.
            return bytesCopied
        }
    }
}
