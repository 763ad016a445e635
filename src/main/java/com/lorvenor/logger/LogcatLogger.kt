package com.lorvenor.logger

import com.fullstory.FS
import io.sentry.android.core.SentryLogcatAdapter

/**
 * Logger method calls. Simple extension of Android Log.X()
 *
 * @param name Simple name of the class (which typically is the original name)
 * @return [LogcatInterface]
 */
fun getScopedLogcatLogger(name: String): LogcatInterface =
    object : LogcatInterface {
        // The shared "OTA_" prefix lets all of this module's output be filtered together.
        val tag = "OTA_$name"

        // ENABLED is checked on each call, so changing it takes effect immediately. Errors and
        // warnings go through SentryLogcatAdapter.
        override fun error(message: String) {
            if (LogcatLoggerConfig.ENABLED) {
                SentryLogcatAdapter.e(tag, message)
            }
        }

        override fun warn(message: String) {
            if (LogcatLoggerConfig.ENABLED) {
                SentryLogcatAdapter.w(tag, message)
            }
        }

        // Info and debug messages go through FS rather than SentryLogcatAdapter.
        override fun info(message: String) {
            if (LogcatLoggerConfig.ENABLED) {
                FS.log_i(tag, message)
            }
        }

        override fun debug(message: String) {
            if (LogcatLoggerConfig.ENABLED) {
                FS.log_d(tag, message)
            }
        }
    }
