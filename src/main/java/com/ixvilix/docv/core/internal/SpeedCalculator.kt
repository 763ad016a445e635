/*
 * Computes transfer speed in megabytes per second from a byte count and the elapsed milliseconds,
 * and logs the size, duration and speed at debug level.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger

object SpeedCalculator {
    fun calculateSpeed(byteSize: Int, timeMilliseconds: Long): Double {
        val fileSizeInMB = SizeConverter.bytesToMegabytes(byteSize)
        val transferDurationInSeconds = TimeConverter.millisecondsToSeconds(timeMilliseconds)
        // The logger is looked up from the registry on every call rather than held.
        Injection.External.get(ILogger::class).debug {
            "Transfer Speed (MBps): ${fileSizeInMB / transferDurationInSeconds}, " +
                    "size (MB): $fileSizeInMB, " +
                    "download duration (Seconds): $transferDurationInSeconds" }
        return fileSizeInMB / transferDurationInSeconds
    }
}
