/*
 * Schedules and runs periodic background update checks. scheduleIfNeeded reads a JSON toggle file
 * off the main thread. Only when updates are enabled with a valid interval does it enqueue one
 * unique periodic OtaWorker under network, storage and battery constraints. Each worker instance
 * initializes the update library in its constructor and calls checkForUpdates in doWork.
 */
package com.selviren.ota

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.Operation
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.fullstory.FS
import com.google.gson.JsonParser
import com.selviren.sentry.SentryClient
import com.lorvenor.LorveNor
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "OtaWorker"

/**
 * Sentinel returned by readOtaToggles on any failure; scheduleIfNeeded skips scheduling when it
 * sees it.
 */
private const val INVALID_INTERVAL = -1L

/**
 * Returns (isEnabled, interval) read from OTA_LIB_ff.json in filesDir, so
 * {"isEnabled":"true","interval":"60"} gives (true, 60). A missing file or key, bad JSON or a
 * non-numeric interval is caught and gives (false, -1).
 */
internal suspend fun readOtaToggles(context: Context): Pair<Boolean, Long> {
    return withContext(Dispatchers.IO) {
        try {

            val fileContent =
                File(context.filesDir.absolutePath + "/OTA_LIB_ff.json").readText()
            val jsonObject = JsonParser.parseString(fileContent).asJsonObject
            // toBoolean is true only for the text true, ignoring case, so any other text disables
            // updates without an error.
            val isEnabled = jsonObject.get("isEnabled").asString.toBoolean()
            val interval = jsonObject.get("interval").asString.toLong()
            isEnabled to interval

        } catch (throwable: Throwable) {
            SentryLogcatAdapter.e(TAG, "Failed to read OTA toggle", throwable)
            false to INVALID_INTERVAL
        }
    }
}

internal class OtaWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    init {
        Ota.initialize(context)
    }

    override fun doWork(): Result {
        FS.log_d("OtaWorker", "OTA Background Worker: Checking for updates")

        runCatching {
            LorveNor.checkForUpdates()
        }.onFailure {
            SentryLogcatAdapter.e("OtaWorker", "OTA Check for updates failed", it)
        }

        // Success is returned even when the check throws, so WorkManager does not retry and the
        // periodic schedule continues.
        return Result.success()
    }

    companion object {
        private const val TAG_TEAM_KEY = "team"
        private const val TAG_TEAM_VALUE = "app.client-platform"
        private const val TAG_FEATURE_KEY = "feature"
        private const val TAG_FEATURE_VALUE = "ota-worker"

        private fun scheduleUpdate(appContext: Context, intervalMinutes: Long): kotlin.Result<Operation> {
            return runCatching {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresStorageNotLow(true)
                    .setRequiresBatteryNotLow(true)
                    .build()

                // WorkManager raises any period under its 15-minute minimum to that minimum.
                val request = PeriodicWorkRequestBuilder<OtaWorker>(
                    intervalMinutes,
                    TimeUnit.MINUTES,
                )
                    .setConstraints(constraints)
                    .build()

                WorkManager
                    .getInstance(appContext)
                    .enqueueUniquePeriodicWork("OtaWorker", ExistingPeriodicWorkPolicy.KEEP, request)
            }.onFailure {
                SentryClient.captureException(it) { scope ->
                    scope.setTag(TAG_TEAM_KEY, TAG_TEAM_VALUE)
                    scope.setTag(TAG_FEATURE_KEY, TAG_FEATURE_VALUE)
                }
            }
        }

        fun scheduleIfNeeded(appContext: Context): Job {
            // The coroutine starts on the main dispatcher, and readOtaToggles moves the file read
            // to IO.
            return MainScope().launch {
                val (isEnabled: Boolean, intervalMinutes: Long) = readOtaToggles(appContext)

                // Only schedule when updates are enabled and an interval is configured
                if (isEnabled && intervalMinutes != -1L) {
                    FS.log_d("OtaWorker", "Scheduling OTA Worker with interval: $intervalMinutes minutes")

                    scheduleUpdate(appContext, intervalMinutes)
                }
            }
        }
    }
}
