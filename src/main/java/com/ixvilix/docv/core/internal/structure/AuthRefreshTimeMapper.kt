/*
 * Maps a measured duration in AUTH_REFRESH to the auth refresh time network metadata entry.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.metadata.NetworkMetadata

object AuthRefreshTimeMapper : (Long) -> IMetadata? {
    override fun invoke(duration: Long): IMetadata? {
        return NetworkMetadata.authRefreshTime(duration)
    }
}
