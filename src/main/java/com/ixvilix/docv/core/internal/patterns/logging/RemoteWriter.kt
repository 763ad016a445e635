/*
 * Buffers entries at or above its minimum severity and sends them through the remote logging API
 * from background coroutines. Each log call launches one coroutine that appends its entry. While
 * the session is not authenticated, entries stay in the buffer, and the first flush after login
 * sends the whole backlog.
 */
package com.ixvilix.docv.core.internal.patterns.logging

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.IRemoteLoggingAPI
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.timer.getCurrentTime
import com.ixvilix.docv.core.ui.ISession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RemoteWriter(
    override val minSeverity: IxvilixLogger.Severity = IxvilixLogger.Severity.ERROR,
) : ILogWriter {
    private val logs = mutableListOf<APIContract.RemoteLog.Log>()
    private val scope = CoroutineScope(Dispatchers.Default)
    private val mutex = Mutex()

    private fun enqueue(entry: APIContract.RemoteLog.Log) {
        scope
            .launch {
                mutex.withLock { logs.add(entry) }
                if (!Injection.External.get(ISession::class).isAuthenticated()) return@launch
                // The mutex lets only one coroutine send and remove at a time, so two flushes do
                // not resend the same snapshot.
                mutex.withLock {
                    // Send a snapshot so entries added meanwhile are kept for the next flush
                    val snapshot = logs.toList()
                    snapshot.forEach { Injection.External.get(IRemoteLoggingAPI::class).sendRemoteLogs(it) }
                    logs.removeAll(snapshot)
                }
            }
    }

    override fun log(severity: IxvilixLogger.Severity, message: String, tag: String, e: Throwable?) {
        if (severity >= minSeverity) {
            enqueue(
                APIContract.RemoteLog.Log(
                    type = severity,
                    message = logString(severity, message, tag),
                    stackTrace = e?.stackTraceToString().orEmpty(),
                ),
            )
        }
    }

    override fun logString(severity: IxvilixLogger.Severity, message: String, tag: String): String {
        // Adds the timestamp in front, giving for example "timestamp: T,Ixvilix: ERROR - msg\n".
        return "timestamp: ${getCurrentTime()}," + super.logString(severity, message, tag)
    }
}
