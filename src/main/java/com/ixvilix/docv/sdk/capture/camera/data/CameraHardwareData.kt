/*
 * Describes one camera's hardware as text: ids, levels and mode lists are strings, and the
 * nullable fields may be left absent.
 */
package com.ixvilix.docv.sdk.capture.camera.data

data class CameraHardwareData(

    val cameraId: String,
    val facing: String,
    val hardwareLevel : String,
    val apertures: String?,
    val capabilities: List<String>?,
    val jpegSizes: List<String>?,
    val supportsRAW : Boolean,
    val afModes: List<String>?,
    val aeModes: List<String>?,
    val awbModes: List<String>?,
    val hasTrueHDR: Boolean?,
    val systemChip: String?
)
