/*
 * Maps a measured duration in AUTH_AUTHENTICATION to the auth authentication time network metadata
 * entry.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.metadata.NetworkMetadata

object AuthAuthenticationTimeMapper : (Long) -> IMetadata? {
    override fun invoke(duration: Long): IMetadata? {
        return NetworkMetadata.authAuthenticationTime(duration)
    }
}
