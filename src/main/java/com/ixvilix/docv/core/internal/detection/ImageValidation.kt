/*
 * Checks captured images against capture requirements. The resolution check passes when the
 * shorter side is at least HD_RESOLUTION.
 */
package com.ixvilix.docv.core.internal.detection

import com.ixvilix.docv.core.internal.imagery.IImageParcel

class ImageValidation: IIMageValidation {
    override fun isRequiredResolution(image: IImageParcel): Boolean {
        // For example, 1280x720 passes because its shorter side is 720, while 1920x719 fails.
        return kotlin.math.min(image.height, image.width) >= HD_RESOLUTION
    }

    override fun isRequiredFormat(image: IImageParcel): Boolean {
        return true
    }

    companion object {
        const val HD_RESOLUTION = 720
    }
}
