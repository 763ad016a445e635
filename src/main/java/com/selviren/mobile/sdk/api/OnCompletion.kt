package com.selviren.mobile.sdk.api

/**
 * Handed to the app with a fullscreen transition; the app runs it once it has finished its part.
 */
fun interface OnCompletion {
    fun run()
}
