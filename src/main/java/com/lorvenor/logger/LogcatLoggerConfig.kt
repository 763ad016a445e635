/*
 * Global switch read by the scoped Logcat loggers; it starts off.
 */
package com.lorvenor.logger

object LogcatLoggerConfig {
    var ENABLED = false
}
