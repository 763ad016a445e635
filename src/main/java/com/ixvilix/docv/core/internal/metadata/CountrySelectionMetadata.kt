/*
 * Records the country the user selected under a fixed user-action key, storing the string
 * unchanged.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.model.IMetadata

object CountrySelectionMetadata : IMetadataBuilder {
    const val userActionCountrySelectionKey = "user_action_country_selection"

    fun country(country: String): IMetadata =
        create(
            userActionCountrySelectionKey, country
        )
}
