/*
 * Produces an IMetadata recording a back-button navigation, always keyed by backNavigationKey,
 * through IMetadataBuilder's default create.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.model.IMetadata

object NavigationMetadata : IMetadataBuilder {
    const val backNavigationKey = "user_action_back_button_navigation"

    // The value is always true, so this records only that a back navigation happened, never its
    // absence.
    fun backNavigationOccurred(): IMetadata = create(backNavigationKey, true)
}
