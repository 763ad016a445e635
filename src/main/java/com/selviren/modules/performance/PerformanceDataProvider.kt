/*
 * Stores two performance switches, method tracing and slow network, as booleans in one private
 * SharedPreferences file, and starts or stops Android sampling method traces. Every read is gated
 * by a boolean resource, so a stored true counts only when that resource is true; writes are not
 * gated. Callers enable traces first, then call startMethodSampling, and later stopMethodTracing.
 * Both of those return early unless traces are enabled.
 */
package com.selviren.modules.performance

import android.content.Context
import android.os.Debug
import android.os.Environment
import com.fullstory.FS
import com.selviren.R
import java.io.File
import java.io.IOException

object PerformanceDataProvider {
    private const val SHARED_PREF_PERFORMANCE_KEYS = "shared_pref_performance"
    private const val PREF_KEY_TRACES_ENABLED = "traces.enabled"
    private const val PREF_KEY_SLOW_NETWORK = "slow_network.enabled"

    /**
     * Missing keys read as false unless a default is passed, and no caller here passes one.
     */
    private fun Context.getBoolean(
            key: String,
            defaultValue: Boolean = false,
    ): Boolean =
            getSharedPreferences(
                            SHARED_PREF_PERFORMANCE_KEYS,
                            Context.MODE_PRIVATE,
                    )
                    .getBoolean(
                            key,
                            defaultValue,
                    )

    /**
     * apply() updates the in-memory preferences at once and writes to disk asynchronously, so a
     * read right after sees the new value.
     */
    private fun Context.putBoolean(
            key: String,
            value: Boolean,
    ) =
            getSharedPreferences(
                            SHARED_PREF_PERFORMANCE_KEYS,
                            Context.MODE_PRIVATE,
                    )
                    .edit()
                    .putBoolean(
                            key,
                            value,
                    )
                    .apply()

    fun isTestEnvironment(context: Context): Boolean =
            context.resources.getBoolean(R.bool.performance_test_enabled)

    private fun log(message: String) {
        FS.log_d("KlarnaPerf", message)
    }

    @JvmStatic
    fun enableTraces(context: Context, enabled: Boolean) {
        context.putBoolean(PREF_KEY_TRACES_ENABLED, enabled)
    }

    @JvmStatic
    fun enableSlowNetwork(context: Context, enabled: Boolean) {
        context.putBoolean(PREF_KEY_SLOW_NETWORK, enabled)
    }

    @JvmStatic
    fun isSlowNetworkEnabled(context: Context): Boolean =
            isTestEnvironment(context) && context.getBoolean(PREF_KEY_SLOW_NETWORK)

    @JvmStatic
    fun isTracesEnabled(context: Context): Boolean =
            isTestEnvironment(context) && context.getBoolean(PREF_KEY_TRACES_ENABLED)

    @JvmStatic
    fun startMethodSampling(context: Context) {
        if (!isTracesEnabled(context.applicationContext)) return

        val logPath =
                File("${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/app-performance/traces").let { dir ->
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw IOException("mkdirs failed on ${dir.absolutePath}")
                    }
                    // The millisecond timestamp gives each run its own file, so earlier traces are
                    // not overwritten.
                    File(dir, "app-perf-${System.currentTimeMillis()}-traces.trace").absolutePath
                }

        log("Start method tracing at $logPath")
        // Uses a buffer of 50,000,000 bytes and takes a stack sample every 1,000 microseconds (1
        // ms).
        Debug.startMethodTracingSampling(logPath, 50_000_000, 1_000)
    }

    @JvmStatic
    fun stopMethodTracing(context: Context) {
        if (!isTracesEnabled(context)) return
        Debug.stopMethodTracing()
        log("Stop method tracing")
    }
}
