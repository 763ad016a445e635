/*
 * Pairs a camera id with a detection type that callers may reassign.
 */
package com.ixvilix.valnoTo.core.ui

data class CameraConfig(val cameraId : String, var detectionType : DetectionType)
