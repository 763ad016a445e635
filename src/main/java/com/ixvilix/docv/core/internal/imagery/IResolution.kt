/*
 * Describes an image's width and height, with a landscape test that implementers share.
 */
package com.ixvilix.docv.core.internal.imagery

interface IResolution {
    // Strictly greater, so a square image such as 800 by 800 is not landscape.
    val isLandscape: Boolean get() = width > height

    val width: Int

    val height: Int
}
