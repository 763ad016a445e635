/*
 * Sends breadcrumbs, exceptions and messages to Sentry with team and feature tags. When reporting
 * is turned off or Sentry is not enabled, it writes them to the Android log instead. Messages are
 * thinned by random sampling for each level, while exceptions are never sampled. Android log
 * priorities are turned into Sentry levels through toSentryLevel, and applyScope sets the level
 * and grouping on each captured event.
 */
package com.selviren.tap2pay.sdk.commons

import android.util.Log
import io.sentry.Breadcrumb
import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlin.random.Random

internal class SentryClient(
    val sampleRates: Map<SentryLevel, Float> = DEFAULT_SAMPLE_RATES,
    val disabled: Boolean = false
) {
    /**
     * An explicit sampleRate overrides the table. With a null rate, WARNING uses 0.1, so about one
     * call in ten passes; 1f always passes, since nextFloat() is below 1; a level missing from the
     * map gets 0 and never passes.
     */
    fun shouldSample(level: SentryLevel, sampleRate: Float?) =
        Random.nextFloat() < (sampleRate ?: sampleRates.getOrDefault(level, 0f))

    fun shouldReport() = !disabled && Sentry.isEnabled()

    /**
     * Breadcrumbs are dropped entirely, not logged, when reporting is off.
     */
    fun addBreadcrumb(priority: Int, message: String) {
        if (!shouldReport()) return

        val breadcrumb = Breadcrumb(message).apply {
            category = BREADCRUMB_CATEGORY
            level = priority.toSentryLevel()
        }
        Sentry.addBreadcrumb(breadcrumb)
    }

    /**
     * Unlike captureMessage, this applies no sampling, and the event always gets ERROR level.
     */
    fun captureException(exception: Throwable) {
        if (shouldReport()) {
            Sentry.captureException(exception, scopeCallback(priority = Log.ERROR))
        } else {
            Log.wtf(LOG_TAG, formatMessage(null, exception.message ?: "Unknown"), exception)
        }
    }

    fun captureMessage(priority: Int, sampleRate: Float?, message: String, tag: String? = null) {
        // Sampling comes first, so a message that is dropped here is neither sent nor logged
        // locally.
        if (!shouldSample(priority.toSentryLevel(), sampleRate)) return

        if (shouldReport()) {
            Sentry.captureMessage(message, scopeCallback(tag, priority))
        } else {
            Log.println(priority, LOG_TAG, formatMessage(tag, message))
        }
    }

    fun formatMessage(tag: String?, message: String) =
        "[sentryCapturedMessage]:\n\t$tag\n\t$message"

    companion object {
        val DEFAULT_SAMPLE_RATES = mapOf(
            SentryLevel.FATAL to 1f,
            SentryLevel.ERROR to 1f,
            SentryLevel.WARNING to 0.1f,
            SentryLevel.INFO to 0.1f,
            SentryLevel.DEBUG to 0.1f
        )
        const val BREADCRUMB_CATEGORY = "@klapp-nfc-tap2pay"
        const val LOG_TAG = "T2PSentryLog"
        const val TEAM_TAG = "team"
        const val TEAM_NAME = "access.197.8312143.prod.client-approve"
        const val FEATURE_TAG = "feature"

        /**
         * VERBOSE, DEBUG and any unknown value all map to DEBUG.
         */
        fun Int.toSentryLevel(): SentryLevel =
            when (this) {
                Log.ASSERT -> SentryLevel.FATAL
                Log.ERROR -> SentryLevel.ERROR
                Log.WARN -> SentryLevel.WARNING
                Log.INFO -> SentryLevel.INFO
                else -> SentryLevel.DEBUG
            }

        fun scopeCallback(tag: String? = null, priority: Int): ScopeCallback =
            ScopeCallback {
                applyScope(tag, priority, it)
            }

        /**
         * A non-null tag becomes the only fingerprint entry, so events with the same tag are
         * grouped into one issue.
         */
        fun applyScope(tag: String?, priority: Int, scope: IScope) = scope.run {
            setTag(TEAM_TAG, TEAM_NAME)
            setTag(FEATURE_TAG, BREADCRUMB_CATEGORY)
            level = priority.toSentryLevel()
            if (tag != null) {
                setFingerprint(listOf(tag))
            }
        }
    }
}
