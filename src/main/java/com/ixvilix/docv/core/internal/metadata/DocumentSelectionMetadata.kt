/*
 * Records which document type the user picked and whether the option for another government ID was
 * clicked.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.model.IMetadata
import com.ixvilix.docv.core.ui.DocumentType

object DocumentSelectionMetadata : IMetadataBuilder {
    const val userActionDocumentSelectionKey = "user_action_document_selection"
    const val userActionOtherGovIdClickedKey = "user_action_other_gov_id_clicked"

    /**
     * The stored value is type.name itself, taken directly rather than through the type's own
     * toString.
     */
    fun documentType(type: DocumentType): IMetadata =
        create(
            userActionDocumentSelectionKey,
            type.name
        )

    fun otherGovIdOptionClicked(): IMetadata = create(userActionOtherGovIdClickedKey, true)
}
