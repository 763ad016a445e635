/*
 * Holds one snapshot of camera settings and states. Every field is nullable, so a snapshot can be
 * built with any subset left unset, and most modes are stored as strings.
 */
package com.ixvilix.valnoTo.sdk.camera2.data

import android.util.Pair

/**
 * As a data class, two snapshots with equal fields compare equal, and copy() can change single
 * fields; focusRange holds its two Float values as first and second.
 */
data class CameraCaptureData(
    val exposureTimeNs: Long?,
    val iso: Int?,
    val lensState: String?,
    val focusDistance: Float?,
    val focusRange: Pair<Float, Float>?,
    val afMode: String?,
    val aeMode: String?,
    val wbMode: String?,
    val aperture: Float?,
    val flashState: String?,
    val sceneMode: String?,
    val controlMode: String?,
    val controlCaptureIntent: String?,
    val edgeMode: String?,
    val hotPixelMode: String?,
    val shadingMode: String?,
    val noiseReductionMode: String?,
    val toneMapMode: String?
)
