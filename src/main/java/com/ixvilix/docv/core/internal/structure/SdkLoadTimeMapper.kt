/*
 * Maps a measured duration in SDK_LOAD to the SDK initial load time logging metadata entry.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.metadata.LoggingMetadata

object SdkLoadTimeMapper : (Long) -> IMetadata? {
    override fun invoke(duration: Long): IMetadata? {
        return LoggingMetadata.sdkInitialLoadTime(duration)
    }
}
