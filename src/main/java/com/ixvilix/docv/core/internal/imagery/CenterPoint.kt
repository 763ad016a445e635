/*
 * Pixel coordinates; cropByPercentage treats them as the crop's top-left corner.
 */
package com.ixvilix.docv.core.internal.imagery

data class CenterPoint(
    val x: Int,
    val y: Int
)
