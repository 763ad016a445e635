/*
 * Static facade over the Sentry SDK that reports messages, exceptions and breadcrumbs, callable
 * from Java through @JvmStatic. The callback variants run inside Sentry.withScope, so the level
 * and the caller's scope edits apply to that one event only. Messages start at the info level, and
 * a callback can override that level because it runs after the level is set.
 */
package com.selviren.sentry

import io.sentry.IScope
import io.sentry.Sentry
import io.sentry.ScopeCallback
import io.sentry.SentryLevel

object SentryClient {
    var info: SentryLevel = SentryLevel.INFO

    var error: SentryLevel = SentryLevel.ERROR

    var warning: SentryLevel = SentryLevel.WARNING

    fun enabled() = true

    @JvmStatic
    fun captureSampledMessage(message: String, sampleRate: Double) {
        // The rate must be in (0, 1], because Math.random returns values in [0, 1); for example,
        // 0.25 sends about one call in four.
        val isSampleRateValid = sampleRate <= 1.0 && sampleRate > 0.0
        if (!isSampleRateValid) {
            throw IllegalArgumentException("The value $sampleRate is not valid. Valid values are > 0.0 and <= 1.0.")
        }
        if (Math.random() < sampleRate) {
            captureMessage(message)
        }
    }

    @JvmStatic
    fun captureMessage(message: String) {
        captureMessage(message) { scope: IScope -> scope.level = info }
    }

    @JvmStatic
    fun captureException(exception: Throwable) {
        Sentry.captureException(exception)
    }

    @JvmStatic
    fun captureException(exception: Throwable, callback: ScopeCallback) {
        Sentry.withScope { scope: IScope ->
            callback.run(scope)
            Sentry.captureException(exception)
        }
    }

    @JvmStatic
    fun captureMessage(message: String, callback: ScopeCallback) {
        Sentry.withScope { scope: IScope ->
            scope.level = info
            callback.run(scope)
            Sentry.captureMessage(message)
        }
    }

    @JvmStatic
    fun addBreadcrumb(message: String) {
        Sentry.addBreadcrumb(message)
    }

    @JvmStatic
    fun env() = "pink"
}
