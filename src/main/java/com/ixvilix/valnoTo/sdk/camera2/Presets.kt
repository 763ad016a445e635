/*
 * Holds optional Camera2 capture settings as plain integer and float values; every field defaults
 * to null, meaning no preset value.
 */
package com.ixvilix.valnoTo.sdk.camera2

data class Presets(
    val afMode: Int? = null,
    val aeMode: Int? = null,
    val wbMode: Int? = null,

    val lensAperture: Float? = null,
    val flashMode: Int? = null,
    val controlCaptureIntent: Int? = null,
    val edgeMode: Int? = null,
    val hotPixelMode: Int? = null,
    val shadingMode: Int? = null,
    val noiseReductionMode: Int? = null,
    val toneMapMode: Int? = null
)
