/*
 * Screenshot settings for size and quality; by default not fullscreen and cropped.
 */
package com.selviren.klarnabrowser.features.screenshot

internal data class KlarnaScreenshotParams(
    val width: Int,
    val height: Int,
    val quality: Float,
    val isFullscreen: Boolean = false,
    val crop: Boolean = true
) {
}
