/*
 * A single-instance helper that turns byte counts into binary megabytes.
 */
package com.ixvilix.docv.core.internal

object SizeConverter {
    fun bytesToMegabytes(bytes: Int): Double {
        // Divides by 1,048,576, so 524,288 bytes gives 0.5; the cast keeps the fraction.
        return bytes.toDouble() / (1024 * 1024)
    }
}
