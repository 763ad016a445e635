/*
 * Builds camera2 preview requests from a set of optional control values. getPresets supplies the
 * defaults of auto exposure, continuous autofocus and auto white balance, and
 * getCaptureRequestForPresets turns any Presets into a CaptureRequest for one output surface. Each
 * non-null value is written only after checking it against the matching available-modes list in
 * CameraCharacteristics, except flash mode and capture intent, which are written as given.
 * Anything skipped keeps the preview template's default.
 */
package com.ixvilix.valnoTo.sdk.camera2

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.view.Surface

object CameraPresets {

    /**
     * Default presets: continuous-picture autofocus, auto exposure on and auto white balance.
     */
    fun getPresets(characteristics: CameraCharacteristics): Presets {
        // Only these three fields are given here; whether the device supports them is decided
        // later in getCaptureRequestForPresets.
        val presets = Presets(
            aeMode = CameraMetadata.CONTROL_AE_MODE_ON, // auto exposure on
            afMode = CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE, // continuous focus
            wbMode = CameraMetadata.CONTROL_AWB_MODE_AUTO
        )

        return presets
    }

    /**
     * Builds a preview [CaptureRequest] targeting [surface] and applies each set preset value,
     * skipping modes the camera does not report as available.
     */
    fun getCaptureRequestForPresets(
        camera: CameraDevice,
        presets: Presets,
        surface: Surface,
        characteristics: CameraCharacteristics
    ): CaptureRequest {
        // TEMPLATE_PREVIEW fills in device defaults first, so each block below overrides a key
        // only when its preset is non-null and accepted; the surface must be one configured in the
        // session that later uses this request.
        val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
            addTarget(surface)

            presets.afMode?.let { _afMode ->
                _afMode.toInt().let {
                    // If the device reports no AF mode list the key stays unset; for example a
                    // fixed-focus camera listing only OFF keeps the template value instead of
                    // CONTINUOUS_PICTURE.
                    characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)?.let { modes ->
                        if (modes.contains(it)) set(CaptureRequest.CONTROL_AF_MODE, it)
                    }
                }
            }

            presets.aeMode?.let { _aeMode ->
                _aeMode.toInt().let {
                    characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES)?.let { modes ->
                        if (modes.contains(it)) set(CaptureRequest.CONTROL_AE_MODE, it)
                    }
                }
            }

            presets.wbMode?.let { _wbMode ->
                _wbMode.toInt().let {
                    characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES)?.let { modes ->
                        if (modes.contains(it)) set(CaptureRequest.CONTROL_AWB_MODE, it)
                    }
                }
            }

            presets.flashMode?.let { _flashMode ->
                // flash mode is set without checking the available modes
                _flashMode.toInt().let {
                    set(CaptureRequest.FLASH_MODE, it)
                }
            }

            // Apertures are matched with exact float equality, so a preset of 1.8 is applied only
            // when the list holds exactly that float.
            presets.lensAperture?.let { _lensAperture ->
                _lensAperture.toFloat().let { thisAperture ->
                    characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)?.let { apertures ->
                        val supported = apertures.any { it == thisAperture }
                        if (supported) set(CaptureRequest.LENS_APERTURE, thisAperture)
                    }
                }
            }

            // Capture intent, like flash mode, is written without any availability check.
            presets.controlCaptureIntent?.let { _intent ->
                _intent.toInt().let { set(CaptureRequest.CONTROL_CAPTURE_INTENT, it) }
            }
            // Edge, hot pixel, shading, noise reduction and tone map modes follow the same
            // check-then-set pattern as the 3A modes above.
            presets.edgeMode?.let { _edgeMode ->
                _edgeMode.toInt().let { targetMode ->
                    characteristics.get(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES)?.let {
                        if (it.contains(targetMode)) set(CaptureRequest.EDGE_MODE, targetMode)
                    }
                }
            }
            presets.hotPixelMode?.let { _hotPixelMode ->
                _hotPixelMode.toInt().let { targetMode ->
                    characteristics.get(CameraCharacteristics.HOT_PIXEL_AVAILABLE_HOT_PIXEL_MODES)?.let {
                        if (it.contains(targetMode)) set(CaptureRequest.HOT_PIXEL_MODE, targetMode)
                    }
                }
            }
            presets.shadingMode?.let { _shadingMode ->
                _shadingMode.toInt().let { targetMode ->
                    characteristics.get(CameraCharacteristics.SHADING_AVAILABLE_MODES)?.let {
                        if (it.contains(targetMode)) set(CaptureRequest.SHADING_MODE, targetMode)
                    }
                }
            }
            presets.noiseReductionMode?.let { _noiseReductionMode ->
                _noiseReductionMode.toInt().let { targetMode ->
                    characteristics.get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES)
                        ?.let {
                            if (it.contains(targetMode)) set(CaptureRequest.NOISE_REDUCTION_MODE, targetMode)
                        }
                }
            }
            presets.toneMapMode?.let { _toneMapMode ->
                _toneMapMode.toInt().let { targetMode ->
                    characteristics.get(CameraCharacteristics.TONEMAP_AVAILABLE_TONE_MAP_MODES)
                        ?.let {
                            if (it.contains(targetMode)) set(CaptureRequest.TONEMAP_MODE, targetMode)
                        }
                }
            }
        }
        // A new request is built on every call and the builder is not kept, so changed presets
        // need another call.
        return builder.build()
    }
}
