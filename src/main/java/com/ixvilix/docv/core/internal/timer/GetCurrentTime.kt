/*
 * Returns wall-clock time in milliseconds since the epoch, read from System.currentTimeMillis.
 */
package com.ixvilix.docv.core.internal.timer

fun getCurrentTime(): Long {
    return System.currentTimeMillis()
}
