/*
 * Produces an IMetadata recording whether the done screen continued on its own, always keyed by
 * autoContinueKey, through IMetadataBuilder's default create.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.model.IMetadata

object DoneScreenMetadata : IMetadataBuilder {
    const val autoContinueKey = "mobile_auto_continue_occurred"

    // The caller's flag becomes the value, so false records an explicit "did not auto-continue"
    // entry.
    fun autoContinueOccurred(autoContinue: Boolean): IMetadata = create(autoContinueKey, autoContinue)
}
