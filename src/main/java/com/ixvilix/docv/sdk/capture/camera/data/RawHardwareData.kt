/*
 * Holds one camera's hardware properties as unconverted values: integer codes, int and float
 * arrays and android.util.Size arrays, all nullable except the camera id.
 */
package com.ixvilix.docv.sdk.capture.camera.data

import android.util.Size

data class RawHardwareData(

    val cameraId: String,

    val facing: Int?,

    val hardwareLevel: Int?,

    val capabilities: IntArray?,

    val jpegSizes: Array<Size>?,

    val rawSizes: Array<Size>?,

    val apertures: FloatArray?,

    val afModes: IntArray?,

    val aeModes:IntArray?,

    val awbModes: IntArray?,

    val sceneModes: IntArray?
)
