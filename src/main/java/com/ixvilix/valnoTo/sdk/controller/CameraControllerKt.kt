/*
 * Keeps a file-private registry of CameraController objects keyed by camera id, which callers can
 * read one entry at a time or as a whole map, and which closeCameraControllers tears down and
 * empties.
 */
package com.ixvilix.valnoTo.sdk.controller

/**
 * Map of the CameraController objects indexed by their cameraId.
 **/
val cameraControllers = mutableMapOf<String, CameraController>()

/**
 * Tears down every CameraController and removes them from the Controller Map.
 **/
fun closeCameraControllers() {
    cameraControllers.values.toList().forEach { it.tearDown() }
    cameraControllers.clear()
}

/**
 * Gets the wanted CameraController by its cameraId property.
 *
 * @param cameraId (String) - The wanted CameraController identity.
 *
 **/
fun getCameraControllerById(cameraId: String): CameraController? {
    return cameraControllers[cameraId]
}

/**
 * Accessor for the Map of CameraControllers indexed by their cameraId property.
 **/
fun getCameraControllerMap(): Map<String, CameraController> {
    // Returns the live registry itself behind a read-only type, so callers see later additions and
    // the clearing done by closeCameraControllers.
    return cameraControllers
}
