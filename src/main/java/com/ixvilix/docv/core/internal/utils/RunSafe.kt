/*
 * Runs a block and keeps what it throws from reaching the caller; the failure goes to Android's
 * log under the tag, not to ILogger, which itself runs through here.
 */
package com.ixvilix.docv.core.internal.utils

import android.util.Log

fun runSafe(tag: String, block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Log.e(tag, "failed", e)
    }
}
