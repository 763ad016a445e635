/*
 * Maps a measured duration in FACE_MODEL_LOAD_TIME to the face model initialize time ML metadata
 * entry.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.metadata.MLMetadata

object FaceModelLoadTimeMapper : (Long) -> IMetadata? {
    override fun invoke(duration: Long): IMetadata? {
        return MLMetadata.faceModelInitializeTime(duration)
    }
}
