/*
 * Describes capture resolutions; HD pairs the 720p label with landscape 1280×720 dimensions.
 */
package com.ixvilix.docv.core.internal.imagery

enum class ImageResolution(val resolution: String): IResolution {
    HD(
        resolution = "720p"
    ) {
        override val width = 1280
        override val height = 720
        override val isLandscape = true
    }
}
