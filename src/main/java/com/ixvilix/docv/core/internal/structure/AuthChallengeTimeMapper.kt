/*
 * Maps a measured duration in AUTH_CHALLENGE to the auth challenge time network metadata entry.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.metadata.NetworkMetadata

object AuthChallengeTimeMapper : (Long) -> IMetadata? {
    override fun invoke(duration: Long): IMetadata? {
        return NetworkMetadata.authChallengeTime(duration)
    }
}
