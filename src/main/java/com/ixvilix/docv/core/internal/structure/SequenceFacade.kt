/*
 * Lists the jurisdiction enum names that belong to a country by matching a name prefix.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.localization.LocalizedCountries
import com.ixvilix.docv.core.internal.localization.LocalizedJurisdictions

internal fun countryJurisdictionNames(country: LocalizedCountries): List<String> {
    // Only US and CA have a prefix. Every other country falls through to the empty-list branch.
    val subGroup = when (country) {
        LocalizedCountries.US -> "US_"
        LocalizedCountries.CA -> "CA_"
        else -> ""
    }
    return if (subGroup.isNotEmpty()) {
        // For example, US keeps every LocalizedJurisdictions name that starts with "US_", in enum
        // declaration order.
        LocalizedJurisdictions.entries.filter { it.name.startsWith(subGroup) }
            .map { it.name }
    } else {
        emptyList()
    }
}
