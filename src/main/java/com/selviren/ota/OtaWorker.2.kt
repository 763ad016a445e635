package com.selviren.ota

import android.content.Context
import com.google.gson.JsonParser
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "OtaWorker"

private const val INVALID_INTERVAL = -1L

/**
 * Any read or parse failure (missing file, missing key, non-string value, bad number) falls back
 * to disabled with INVALID_INTERVAL.
 */
internal suspend fun readOtaToggles(context: Context): Pair<Boolean, Long> {
    return withContext(Dispatchers.IO) {
        try {

            val fileContent =
                File(context.filesDir.absolutePath + "/OTA_LIB_ff.json").readText()
            val jsonObject = JsonParser.parseString(fileContent).asJsonObject
            // toBoolean never throws: any text other than "true", ignoring case, gives false.
            val isEnabled = jsonObject.get("isEnabled").asString.toBoolean()
            val interval = jsonObject.get("interval").asString.toLong()
            isEnabled to interval

        } catch (throwable: Throwable) {
            SentryLogcatAdapter.e(TAG, "Failed to read OTA toggle", throwable)
            false to INVALID_INTERVAL
        }
    }
}
