/*
 * Forwards ERROR-priority log entries to Sentry through its own SentryClient and ignores every
 * other priority. A T2PSentryException supplies both the message and the fingerprint tag, while
 * any other entry sends the plain log message with no tag.
 */
package com.selviren.tap2pay.sdk.commons

import android.util.Log

internal class SentryLoggingTree(disabled: Boolean = false) : T2PLogger.Tree() {
    val sentryClient: SentryClient = SentryClient(disabled = disabled)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            Log.ERROR -> report(priority, message, t)
            else -> {}
        }
    }

    /**
     * For a T2PSentryException, the passed message is ignored in favour of the exception's own
     * message, and fingerprintCode groups the resulting events.
     */
    fun report(priority: Int, message: String, t: Throwable?) = when (t) {
        is T2PSentryException -> sentryClient.captureMessage(
            priority = priority,
            sampleRate = sampleRate,
            message = t.message,
            tag = t.fingerprintCode
        )

        else -> sentryClient.captureMessage(
            priority = priority,
            sampleRate = sampleRate,
            message = message
        )
    }

    /**
     * Breadcrumbs bypass the ERROR-only filter in log and reach the client at whatever priority is
     * given.
     */
    fun addBreadcrumb(message: String, priority: Int) {
        sentryClient.addBreadcrumb(priority, message)
    }
}
