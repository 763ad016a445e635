package com.selviren.klarnabrowser.common.sentry

import android.util.Log
import io.sentry.Breadcrumb
import io.sentry.ScopeCallback
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.random.Random

/**
 * Encapsulates logic for interacting with sentry to capture errors or add breadcrumbs. Knows about the availability of [Sentry]. It's able to
 * operate also when Sentry is not available.
 *
 * Captured messages are sampled per [SentryLevel].
 *
 * @param sampleRates Override to configure sampling rate for sentry events
 * @param dryRun simulate what we do. Log to console but not report to sentry
 */
internal class BrowserSentryClient(
    private val sampleRates: Map<SentryLevel, Float> = DEFAULT_SAMPLE_RATES,
    private val dryRun: Boolean = false,
) {

    fun isEnabled(): Boolean {
        // A dry run always takes the logcat path, even when Sentry is enabled.
        return !dryRun && Sentry.isEnabled()
    }

    fun captureException(t: Throwable) {
        if (isEnabled()) {
            // Exceptions are never sampled, unlike captureMessage.
            Sentry.captureException(t, scopeCallback)
        } else {
            // a wtf when Sentry is not available
            SentryLogcatAdapter.wtf(ANDROID_TAG, "[captureException]", t)
        }
    }

    fun captureMessage(priority: Int, sampleRate: Float?, message: String) {
        // Sampling runs before the enabled check, so a dry run logs only the messages that pass
        // the sample.
        if (checkSample(toSentryLevel(priority), sampleRate)) {
            if (isEnabled()) {
                Sentry.captureMessage(message, scopeCallback)
            } else {
                Log.println(priority, ANDROID_TAG, "[captureMessage]: $message")
            }
        }
    }

    fun addBreadcrumb(priority: Int, message: String) {
        val breadcrumb = Breadcrumb(message).apply {
            category = BROWSER_SENTRY_CATEGORY
            level = toSentryLevel(priority)
        }
        // With Sentry disabled or in a dry run, the breadcrumb is dropped without any logcat
        // output.
        if (isEnabled()) {
            Sentry.addBreadcrumb(breadcrumb)
        }
    }

    private fun checkSample(level: SentryLevel, sampleRate: Float?): Boolean {
        val rand = Random.nextFloat()
        // An explicit rate overrides the per-level map; a level missing from the map gets 0 and is
        // never sent.
        val sample = sampleRate ?: sampleRates.getOrDefault(level, 0f)
        // nextFloat is in [0, 1), so a rate of 1.0 always passes and 0.2 passes about one call in
        // five.
        return rand < sample
    }

    companion object {
        private const val ANDROID_TAG = "BrowserSentryClient"

        // TAGS
        private const val BROWSER_SENTRY_CATEGORY = "shopping-browser/native"
        private const val TAG_TEAM_KEY = "team"
        private const val TAG_TEAM_VALUE = "app.browser-core.e"
        private const val TAG_FEATURE_KEY = "feature"
        /**
         * Applied to every captured exception and message so they carry the team and feature tags.
         */
        private val scopeCallback = ScopeCallback {
            it.setTag(TAG_TEAM_KEY, TAG_TEAM_VALUE)
            it.setTag(TAG_FEATURE_KEY, BROWSER_SENTRY_CATEGORY)
        }

        /**
         * Fatal messages are always sent; error messages at one in five, the other levels at one
         * in ten.
         */
        private val DEFAULT_SAMPLE_RATES = mapOf(
            SentryLevel.FATAL to 1.0f,
            SentryLevel.ERROR to 0.2f,
            SentryLevel.WARNING to 0.1f,
            SentryLevel.INFO to 0.1f,
            SentryLevel.DEBUG to 0.1f,
        )

        private fun toSentryLevel(priority: Int): SentryLevel {
            return when (priority) {
                Log.DEBUG -> SentryLevel.DEBUG
                Log.INFO -> SentryLevel.INFO
                Log.WARN -> SentryLevel.WARNING
                Log.ERROR -> SentryLevel.ERROR
                Log.ASSERT -> SentryLevel.FATAL
                else -> SentryLevel.DEBUG
            }
        }
    }
}
