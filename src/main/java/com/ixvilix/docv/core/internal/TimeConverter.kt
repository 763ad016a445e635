/*
 * A single-instance helper that converts millisecond durations to fractional seconds.
 */
package com.ixvilix.docv.core.internal

object TimeConverter {
    fun millisecondsToSeconds(milliseconds: Long): Double {
        // Dividing by the double 1000.0 keeps the fraction, so 1500 ms yields 1.5 rather than 1.
        return milliseconds / 1000.0
    }
}
