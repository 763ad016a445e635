/*
 * Reads what the camera reports into the SDK's data classes: the hardware of a camera from its
 * characteristics (through RawHardwareData), and the settings of a finished capture from its
 * result. Modes and levels are given by name where Camera2 names them, else by number.
 */
package com.ixvilix.docv.sdk.capture.camera.data

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import com.ixvilix.valnoTo.sdk.camera2.data.CameraCaptureData

/**
 * Both methods keep nothing between calls: each call reads the values again from the Camera2
 * object passed in.
 */
object CameraDataUtils {

    /**
     * A device that does not report a key makes result.get return null, so any field of the
     * returned CameraCaptureData may be null. Integer modes and states are turned into decimal
     * strings with toString, not into names, so a mode value of 4 arrives as "4".
     */
    fun mapCaptureResultToData(result: TotalCaptureResult): CameraCaptureData {
        // The focus range is read once and copied into a new android.util.Pair of the same two
        // floats, or left null when the result lacks it.
        val range = result.get(CaptureResult.LENS_FOCUS_RANGE)
        // The three numeric readings keep their Camera2 types: exposure time in nanoseconds,
        // sensitivity as an ISO value, and focus distance as a float.
        return CameraCaptureData(
            exposureTimeNs = result.get(CaptureResult.SENSOR_EXPOSURE_TIME),
            iso = result.get(CaptureResult.SENSOR_SENSITIVITY),
            lensState = result.get(CaptureResult.LENS_STATE)?.toString(),
            focusDistance = result.get(CaptureResult.LENS_FOCUS_DISTANCE),
            focusRange = range?.let { android.util.Pair(it.first, it.second) },
            afMode = result.get(CaptureResult.CONTROL_AF_MODE)?.toString(),
            aeMode = result.get(CaptureResult.CONTROL_AE_MODE)?.toString(),
            wbMode = result.get(CaptureResult.CONTROL_AWB_MODE)?.toString(),
            aperture = result.get(CaptureResult.LENS_APERTURE),
            flashState = result.get(CaptureResult.FLASH_STATE)?.toString(),
            sceneMode = result.get(CaptureResult.CONTROL_SCENE_MODE)?.toString(),
            controlMode = result.get(CaptureResult.CONTROL_MODE)?.toString(),
            controlCaptureIntent = result.get(CaptureResult.CONTROL_CAPTURE_INTENT)?.toString(),
            edgeMode = result.get(CaptureResult.EDGE_MODE)?.toString(),
            hotPixelMode = result.get(CaptureResult.HOT_PIXEL_MODE)?.toString(),
            shadingMode = result.get(CaptureResult.SHADING_MODE)?.toString(),
            noiseReductionMode = result.get(CaptureResult.NOISE_REDUCTION_MODE)?.toString(),
            toneMapMode = result.get(CaptureResult.TONEMAP_MODE)?.toString(),
        )
    }

    /**
     * The method works in two passes. RawHardwareData first collects the characteristics as
     * returned, and CameraHardwareData then turns them into strings and flags for reporting.
     */
    fun getCameraHardwareData(cameraId: String, characteristics: CameraCharacteristics): CameraHardwareData {
        // A missing stream configuration map leaves both jpegSizes and rawSizes null rather than
        // empty.
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        // The JPEG and RAW_SENSOR output sizes come from the same map, so they are null together
        // whenever the map is null.
        val raw = RawHardwareData(
            cameraId = cameraId,
            facing = characteristics.get(CameraCharacteristics.LENS_FACING),
            hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL),
            capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES),
            jpegSizes = map?.getOutputSizes(ImageFormat.JPEG),
            rawSizes = map?.getOutputSizes(ImageFormat.RAW_SENSOR),
            apertures = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES),
            afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES),
            aeModes = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES),
            awbModes = characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES),
            sceneModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES),
        )
        // The two Booleans treat a missing list differently. supportsRAW compares with true, so
        // null capabilities give false, while hasTrueHDR stays null when scene modes are missing.
        // Apertures are joined with ", ", so two apertures print as "1.8, 2.4". systemChip is read
        // only on API level 31 (S) or higher.
        return CameraHardwareData(
            cameraId = raw.cameraId,
            facing = when (raw.facing) {
                // Any other facing value, null included, falls to "UNKNOWN".
                CameraCharacteristics.LENS_FACING_FRONT -> "FRONT"
                CameraCharacteristics.LENS_FACING_BACK -> "BACK"
                CameraCharacteristics.LENS_FACING_EXTERNAL -> "EXTERNAL"
                else -> "UNKNOWN"
            },
            hardwareLevel = when (raw.hardwareLevel) {
                // A null or unlisted hardware level gives "UNKNOWN", so a level this mapping does
                // not name is still reported.
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> "LEGACY"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED -> "LIMITED"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL -> "FULL"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3 -> "LEVEL_3"
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL -> "EXTERNAL"
                else -> "UNKNOWN"
            },
            apertures = raw.apertures?.joinToString(),
            capabilities = raw.capabilities?.map { it.toString() },
            jpegSizes = raw.jpegSizes?.map { it.toString() },
            supportsRAW = raw.capabilities?.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_RAW) == true,
            afModes = raw.afModes?.map { it.toString() },
            aeModes = raw.aeModes?.map { it.toString() },
            awbModes = raw.awbModes?.map { it.toString() },
            hasTrueHDR = raw.sceneModes?.contains(CameraCharacteristics.CONTROL_SCENE_MODE_HDR),
            systemChip = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Build.SOC_MODEL else null,
        )
    }
}
