/*
 * Maps a measured duration in AUTH_VERIFY to the auth verify time network metadata entry.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.internal.metadata.NetworkMetadata

object AuthVerifyTimeMapper : (Long) -> IMetadata? {
    override fun invoke(duration: Long): IMetadata? {
        return NetworkMetadata.authVerifyTime(duration)
    }
}
