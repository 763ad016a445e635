package com.selviren.klarnabrowser.common.log

import android.util.Log
import com.selviren.klarnabrowser.common.sentry.BrowserSentryClient

/**
 * A [Tree] that forwards logs to Sentry. Knows about the availability of [Sentry].
 *
 * @param dryRun passed to the sentry client to only simulate reporting
 */
internal class SentryLoggingTree @JvmOverloads constructor(
    dryRun: Boolean = false,
) : KlarnaLogger.Tree() {
    private val sentryClient: BrowserSentryClient = BrowserSentryClient(dryRun = dryRun)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Assert becomes an event; error, warn and info become breadcrumbs; verbose and debug are
        // dropped.
        when {
            priority == Log.ASSERT -> logEvent(priority, message, t)
            priority in breadcrumbPriorities -> logSentryBreadCrumb(message, priority)
        }
    }

    private fun logSentryBreadCrumb(message: String, priority: Int) {
        sentryClient.addBreadcrumb(
            priority = priority,
            message = message,
        )
    }

    private fun logEvent(priority: Int, message: String, t: Throwable?) {
        // An event with a throwable is reported unsampled; one without goes through sampling by
        // level.
        if (t != null) {
            sentryClient.captureException(t)
        } else {
            sentryClient.captureMessage(priority, getSampleRate(), message)
        }
    }

    companion object {
        val breadcrumbPriorities = setOf(Log.ERROR, Log.WARN, Log.INFO)
    }
}
