/*
 * Configures and starts the LorveNor over-the-air update library, then asks OtaWorker to schedule
 * background checks. The config carries a native version string, a delegate that builds the update
 * URL for each check, and a logger that routes library events to Sentry. Because OtaWorker calls
 * initialize from its own constructor, this runs again for every worker instance, including the
 * scheduling step.
 */
package com.selviren.ota

import android.content.Context
import android.net.Uri
import com.selviren.sentry.SentryClient
import com.lorvenor.OTAConfiguration
import com.lorvenor.LorveNor
import com.lorvenor.events.OTAEventType
import com.lorvenor.logger.OtaLoggerInterface
import java.util.Locale

internal object Ota {
    fun initialize(context: Context) {
        val config = OTAConfiguration(
            context = context,
            nativeVersion = "24.26.683+1",
            getUpdateUrlDelegate = { nativeVersion, bundleVersion, deviceId ->
                // -Dota.port=N points the updater at a local update server (stubs/.../UpdateServer.java)
                val server = System.getProperty("ota.port")?.let { "http://localhost:$it" } ?: "https://app-api.selviren.com"
                Uri.parse("$server/api/ota_bff")
                    .buildUpon()
                    .appendEncodedPath("v1/update")
                    .appendPath(getFlavor())
                    .appendPath("android")
                    .appendPath(nativeVersion)
                    .appendPath(bundleVersion)
                    .appendQueryParameter("deviceId", deviceId)
                    .build()
                    .toString()
            },
            logger = OTALogger,
            enableLogcatLogger = false,
        )

        LorveNor.init(
            configuration = config,
        )

        // Schedule periodic background update checks
        OtaWorker.scheduleIfNeeded(context)
    }

    private fun getFlavor(): String {
        return "pink"
    }

    private object OTALogger: OtaLoggerInterface {
        override fun log(reason: OTAEventType, metadata: String) {
            // Locale.ENGLISH keeps the formatting independent of the device locale; a
            // DOWNLOAD_FAILED event yields "OTA Lifecycle - DOWNLOAD_FAILED: " followed by the
            // metadata.
            val message = String.format(Locale.ENGLISH, "OTA Lifecycle - %s: %s", reason.name, metadata)

            // Failure events and any event not listed are sent as sampled messages with rate 0.10,
            // while normal lifecycle steps only add breadcrumbs to later Sentry events.
            when (reason) {
                OTAEventType.RUNTIME_MISSING_CHUNKS,
                OTAEventType.EXTRACTION_FAILED,
                OTAEventType.STARTUP_MISSING_CHUNKS,
                OTAEventType.DESERIALIZATION_ERROR,
                OTAEventType.DEAD_ON_ARRIVAL,
                OTAEventType.DOWNLOAD_FAILED,
                OTAEventType.INVALID_UPDATE_RESPONSE -> {
                    val sampleRatePercent = 0.10
                    SentryClient.captureSampledMessage(message, sampleRatePercent)
                }

                OTAEventType.SCHEDULED_UPDATE,
                OTAEventType.SUCCESSFUL_HOT_UPDATE,
                OTAEventType.SUCCESSFUL_COLD_UPDATE,
                OTAEventType.MANDATORY_UPDATE_READY,
                OTAEventType.NEW_UPDATE_FOUND,
                OTAEventType.SERVER_CACHE_PURGE,
                OTAEventType.NATIVE_VERSION_CHANGED -> {
                    SentryClient.addBreadcrumb(message)
                }

                else -> {
                    val sampleRatePercent = 0.10
                    SentryClient.captureSampledMessage(message, sampleRatePercent)
                }
            }
        }
    }
}
