/*
 * Declares how layout experiences are fetched as a flow, cached, and read back along with view
 * state. Its default helpers split partner attributes into privacy controls, a page-init time, and
 * the rest to send. getFilteredAttributes and getPrivacyControls read the same four privacy keys,
 * so a flag that is lifted into PrivacyControl is also dropped from the forwarded map. pageinit is
 * likewise parsed by getPageInitTime and stripped. Cache calls are keyed by page or session ids
 * together with attributes and cache config.
 */
package com.raltetia.data.api

import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.network.api.PrivacyControl
import kotlinx.coroutines.flow.Flow

@Suppress("TooManyFunctions")
interface RoktLayoutRepository {

    /** The last experience fetched, or null before the first one arrives. */
    fun getSavedPlacement(): Flow<ExperienceModel?>

    fun getExperience(
        viewName: String,
        attributes: Map<String, String?>?,
        colorMode: String,
    ): Flow<ExperienceModel>

    /**
     * A colormode supplied by the caller wins. For example, {colormode=dark} with "light" stays
     * dark, while an empty map becomes {colormode=light}. Key matching is exact and
     * case-sensitive.
     */
    fun Map<String, String>.addColorModeAttribute(colorMode: String): Map<String, String> =
        when {
            containsKey(COLOR_MODE) -> this
            else -> this + (COLOR_MODE to colorMode)
        }

    /**
     * Null input gives an empty map. For example, {noTargeting=true, pageinit=123, email=x}
     * becomes {email=x}. colormode is kept.
     */
    @Suppress("NestedBlockDepth", "BooleanLiteral")
    fun getFilteredAttributes(attributes: Map<String, String>?): Map<String, String> =
        attributes?.filterNot { attr ->
            listOf(NO_FUNCTIONAL, NO_TARGETING, DO_NOT_SHARE_OR_SELL, GPC_ENABLED, PAGE_INIT)
                .contains(attr.key)
        } ?: emptyMap()

    /**
     * Yields null unless at least one of the four privacy keys is present. pageinit alone does not
     * count.
     */
    fun getPrivacyControls(attributes: Map<String, String>): PrivacyControl? =
        if (listOf(NO_FUNCTIONAL, NO_TARGETING, DO_NOT_SHARE_OR_SELL, GPC_ENABLED)
                .intersect(attributes.keys)
                .isNotEmpty()
        ) {
            // toBooleanStrictOrNull accepts only exact "true" or "false". For example,
            // {noFunctional=yes, gpcEnabled=false} gives noFunctional null and gpcEnabled false,
            // and absent keys also give null.
            PrivacyControl(
                noFunctional = attributes[NO_FUNCTIONAL]?.toBooleanStrictOrNull(),
                noTargeting = attributes[NO_TARGETING]?.toBooleanStrictOrNull(),
                doNotShareOrSell = attributes[DO_NOT_SHARE_OR_SELL]?.toBooleanStrictOrNull(),
                gpcEnabled = attributes[GPC_ENABLED]?.toBooleanStrictOrNull(),
            )
        } else {
            null
        }

    fun getPageInitTime(attributes: Map<String, String>): Long? =
        attributes[PAGE_INIT]?.toLongOrNull()

    companion object {
        const val EXPERIENCE_LAYOUTS: String = "layouts"
        const val EXPERIENCE_PLACEMENTS: String = "placements"
        // These keys are matched exactly against attribute map keys by the helpers above.
        const val NO_FUNCTIONAL: String = "noFunctional"
        const val NO_TARGETING: String = "noTargeting"
        const val DO_NOT_SHARE_OR_SELL: String = "doNotShareOrSell"
        const val GPC_ENABLED: String = "gpcEnabled"
        const val COLOR_MODE: String = "colormode"
        const val PAGE_INIT: String = "pageinit"
    }
}
