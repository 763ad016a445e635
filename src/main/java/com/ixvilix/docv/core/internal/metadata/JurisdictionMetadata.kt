/*
 * Records the jurisdiction the user selected under a fixed user-action key, storing the string
 * unchanged.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.model.IMetadata

object JurisdictionMetadata : IMetadataBuilder {
    const val userActionJurisdictionSelectionKey = "user_action_jurisdiction_selection"

    fun jurisdiction(jurisdiction: String): IMetadata =
        create(
            userActionJurisdictionSelectionKey,
            jurisdiction
        )
}
