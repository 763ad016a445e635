/*
 * Provides one shared IxvilixCapture and turns JSON strings from the JavaScript side into the
 * SDK's CameraProps and CameraConfig. getInstance creates the capture on first use, and later
 * callers get that same object. The two create functions each parse one JSON object, fill in
 * defaults for optional keys and throw JSONException when the required "cameraId" is missing.
 */
package com.valnoto

import com.ixvilix.valnoTo.core.ui.CameraConfig
import com.ixvilix.valnoTo.core.ui.CameraProps
import com.ixvilix.valnoTo.core.ui.DetectionType
import com.ixvilix.valnoTo.sdk.IxvilixCapture
import org.json.JSONException
import org.json.JSONObject

object IxvilixCaptureObject {

    private var sharedCapture: IxvilixCapture? = null
    /**
     * Synchronized, so two threads calling at once still get one instance; the view manager and
     * each camera view share it.
     */
    @Synchronized
    fun getInstance(): IxvilixCapture {
        if (sharedCapture == null) sharedCapture = IxvilixCapture()
        return sharedCapture!!
    }

    /**
     * Codes outside 0..3 also map to NO_DETECTION; for example, 7 or -1 gives NO_DETECTION.
     */
    private fun Number.toDetectionType(): DetectionType {
        return when (this) {
            0 -> DetectionType.DOCUMENT
            1 -> DetectionType.PASSPORT
            2 -> DetectionType.BIOMETRIC_SELFIE
            3 -> DetectionType.NO_DETECTION
            else -> DetectionType.NO_DETECTION
        }
    }

    fun createNativeCameraViewProps(nativeCameraViewPropsJson: String): CameraProps {
        val nativeCameraViewProps = JSONObject(nativeCameraViewPropsJson)
        val backgroundColor: String
        // A missing "backgroundColor" falls back to the fixed translucent value below. A present
        // value is used as given.
        if (nativeCameraViewProps.has("backgroundColor")){
            backgroundColor = nativeCameraViewProps.optString("backgroundColor")
        } else {
            backgroundColor = "#00000050"
        }
        // getString throws if "shouldShowAnimation" is absent, so callers must always send that
        // key.
        val showAnimation = nativeCameraViewProps.getString("shouldShowAnimation").toBoolean()
        val cameraId: String = nativeCameraViewProps.getString("cameraId")
        return CameraProps(cameraId, backgroundColor, showAnimation)
    }

    @Throws(JSONException::class)
    fun createIxvilixCameraConfig(cameraConfigJson: String): CameraConfig {
        val nativeCameraViewProps = JSONObject(cameraConfigJson)
        // optInt returns 0 when "detectionType" is missing or not numeric, so such input becomes
        // DOCUMENT.
        val detectionType: DetectionType = nativeCameraViewProps.optInt("detectionType").toDetectionType()
        val cameraId: String = nativeCameraViewProps.getString("cameraId")
        return CameraConfig(cameraId, detectionType)
    }
}
