/*
 * Builds named metadata entries that describe the camera: hardware level, display and stream
 * sizes, and per-capture settings such as focus, exposure, white balance and image processing
 * modes. Each public function pairs one fixed private key string with its argument through create,
 * so callers never handle key names directly. Sizes are passed as integers, while capture values
 * arrive as strings the caller has already formatted.
 */
package com.ixvilix.valnoTo.sdk.camera2.data

import com.ixvilix.docv.core.internal.metadata.IMetadataBuilder

/**
 * Metadata used for the Camera2 data
 */
object Camera2Metadata: IMetadataBuilder {

    /**
     * The level arrives as a string, so the caller chooses how the hardware level is written.
     */
    fun camera2HardwareLevel(level: String) = create(CAMERA_HARDWARE_LEVEL, level)
    /**
     * Display and stream dimensions stay integers, unlike the capture values below.
     */
    fun cameraDisplayWidth(width: Int) = create(DISPLAY_WIDTH, width)
    fun cameraDisplayHeight(height: Int) = create(DISPLAY_HEIGHT, height)
    fun cameraStreamWidth(width: Int) = create(STREAM_WIDTH, width)
    fun cameraStreamHeight(height: Int) = create(STREAM_HEIGHT, height)

    /**
     * Every capture function takes a string, so any conversion from Camera2 numeric modes or
     * measurements must happen before the call.
     */
    fun captureAutoFocus(af: String) = create(CAPTURE_AF, af)

    fun captureAutoExposure(ae: String) = create(CAPTURE_AE, ae)
    fun captureWhiteBalance(wb: String) = create(CAPTURE_WB, wb)
    fun captureExposureTime(time: String) = create(EXPOSURE_TIME, time)
    fun captureISO(iso: String) = create(CAPTURE_ISO, iso)
    fun captureLensState(state: String) = create(LENS_STATE, state)
    fun captureFocusDistance(distance: String) = create(CAPTURE_DISTANCE, distance)
    fun captureFocusRange(range: String) = create(CAPTURE_FOCUS_RANGE, range)
    fun captureAperture(aperture: String) = create(CAPTURE_APERTURE, aperture)
    fun captureScene(mode: String) = create(CAPTURE_SCENE, mode)
    fun captureControl(mode: String) = create(CAPTURE_CONTROL_MODE, mode)
    fun captureControlIntent(mode: String) = create(CAPTURE_CONTROL_INTENT, mode)
    fun captureEdgeMode(mode: String) = create(CAPTURE_EDGE_MODE, mode)
    fun captureHotPixelMode(mode: String) = create(CAPTURE_HOT_PIXEL_MODE, mode)
    fun captureShadingMode(mode: String) = create(CAPTURE_SHADING_MODE, mode)
    fun captureNoiseReductionMode(mode: String) = create(CAPTURE_NOISE_REDUCTION_MODE, mode)
    fun captureToneMapMode(mode: String) = create(CAPTURE_TONE_MAP_MODE, mode)

    // name of the constants
    private const val CAMERA_HARDWARE_LEVEL = "camera_hardware_level"
    /**
     * These key strings name the entries produced above; if two keys shared a value, their entries
     * could not be told apart.
     */
    private const val DISPLAY_WIDTH = "display_width"
    private const val DISPLAY_HEIGHT = "display_height"
    private const val STREAM_WIDTH = "stream_width"
    private const val STREAM_HEIGHT = "stream_height"

    private const val EXPOSURE_TIME = "exposure_time"
    private const val CAPTURE_ISO = "capture_iso"
    private const val LENS_STATE = "lens_state"
    /**
     * This key backs captureFocusDistance, not a separate distance measurement.
     */
    private const val CAPTURE_DISTANCE = "capture_distance"
    private const val CAPTURE_FOCUS_RANGE = "capture_focus_range"

    private const val CAPTURE_AF = "capture_af"
    private const val CAPTURE_AE = "capture_ae"
    private const val CAPTURE_WB = "capture_wb"
    private const val CAPTURE_APERTURE = "capture_aperture"
    private const val CAPTURE_SCENE = "capture_scene"
    private const val CAPTURE_CONTROL_MODE = "capture_control_mode"
    private const val CAPTURE_CONTROL_INTENT = "capture_control_intent"
    private const val CAPTURE_EDGE_MODE = "capture_edge_mode"
    private const val CAPTURE_HOT_PIXEL_MODE = "capture_hot_pixel_mode"
    private const val CAPTURE_SHADING_MODE = "capture_shading_mode"
    private const val CAPTURE_NOISE_REDUCTION_MODE = "capture_noise_reduction_mode"
    private const val CAPTURE_TONE_MAP_MODE = "capture_tone_map_mode"
}
