/*
 * Returns null for any duration, so logDurationMetaData records nothing for
 * DOCUMENT_MODEL_META_DATA.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.api.model.IMetadata

object DocumentModelMetaDataNullMapper : (Long) -> IMetadata? {
    override fun invoke(duration: Long): IMetadata? {
        return null
    }
}
