/*
 * Holds a camera id and background colour string; shouldShowAnimation exposes a private flag that
 * defaults to false.
 */
package com.ixvilix.valnoTo.core.ui

data class CameraProps (val cameraId: String, val backgroundColor: String = "#00000050", private val showAnimation: Boolean = false){

    fun shouldShowAnimation(): Boolean {
        return showAnimation
    }
}
