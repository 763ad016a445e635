/*
 * Exposes the performance switches through a ContentProvider whose insert call acts as a command
 * channel: ContentValues keys turn slow network and tracing on or off in PerformanceDataProvider.
 * onCreate starts sampling when traces are already enabled. Query, update, delete and getType do
 * nothing, and insert stores no rows of its own and returns null.
 */
package com.selviren.modules.performance

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.fullstory.FS

// Run early during initialization to start method sampling
class PerformanceInitContentProvider : ContentProvider() {
    private companion object {
        private const val COMMAND_TRACES = "traces"
        private const val COMMAND_SLOW_NETWORK = "slow_network"
    }

    override fun onCreate(): Boolean {
        FS.log_d("KlarnaPerf", "onCreate: PerformanceInitContentProvider")

        // Nothing starts when the provider has no context yet.
        context?.run(PerformanceDataProvider::startMethodSampling)

        return true
    }

    override fun insert(
            uri: Uri,
            values: ContentValues?,
    ): Uri? {
        values
                ?.takeIf { it.containsKey(COMMAND_SLOW_NETWORK) }
                ?.let {
                    context?.let { context ->
                        val enable = it.getAsInteger(COMMAND_SLOW_NETWORK)?.equals(1) ?: false
                        PerformanceDataProvider.enableSlowNetwork(context, enable)
                    }
                }

        values
                ?.takeIf { it.containsKey(COMMAND_TRACES) }
                ?.let {
                    context?.let { context ->
                        val enable = it.getAsInteger(COMMAND_TRACES)?.equals(1) ?: false
                        // Tracing is stopped before the flag is cleared because stopMethodTracing
                        // returns early once isTracesEnabled reads false; the reverse order would
                        // leave the trace running.
                        if (!enable) PerformanceDataProvider.stopMethodTracing(context)
                        PerformanceDataProvider.enableTraces(context, enable)
                    }
                }

        return null
    }

    override fun query(
            uri: Uri,
            projection: Array<out String>?,
            selection: String?,
            selectionArgs: Array<out String>?,
            sortOrder: String?,
    ): Cursor? = null

    override fun update(
            uri: Uri,
            values: ContentValues?,
            selection: String?,
            selectionArgs: Array<out String>?,
    ): Int = 0

    override fun delete(
            uri: Uri,
            selection: String?,
            selectionArgs: Array<out String>?,
    ): Int = 0

    override fun getType(uri: Uri): String? = null
}
