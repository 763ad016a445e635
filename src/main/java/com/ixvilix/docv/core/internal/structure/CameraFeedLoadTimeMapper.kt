/*
 * Maps a measured duration in CAMERA_FEED_LOAD_TIME to the camera feed load time document capture
 * metadata entry.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.metadata.DocumentCaptureMetadata

object CameraFeedLoadTimeMapper : (Long) -> IMetadata? {
    override fun invoke(duration: Long): IMetadata? {
        return DocumentCaptureMetadata.cameraFeedLoadTimeWebMs(duration)
    }
}
