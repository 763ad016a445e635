@file:JvmName("LogUtils")

package com.selviren.mobile.sdk.core.log

import android.util.Log

private const val TAG = "MobileSDK"

private fun Any?.source(): String = this?.javaClass?.simpleName ?: "-"

/** Writes a debug line to the log, naming the class it comes from. */
fun Any.log(logEntry: String) {
    Log.d(TAG, "${source()}: $logEntry")
}

@JvmName("logErrorOf")
fun Any.logError(message: String) = logError(this, message)

fun logError(from: Any?, message: String) {
    Log.e(TAG, "${from.source()}: $message")
}

fun Any.logDebug(message: String) = log(message)
