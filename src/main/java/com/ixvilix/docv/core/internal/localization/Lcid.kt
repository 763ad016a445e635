/*
 * Validates a locale tag and stores its cased language, script and country. The secondary
 * constructor joins its parts into a tag and reparses it, so both paths go through the same
 * validation.
 */
package com.ixvilix.docv.core.internal.localization

/**
 * Locale identifier parsed from an RFC5646 tag.
 */
class Lcid(val lcid: String) : ILocale {
    override val language: String
    override val script: String
    override val country: String

    companion object {
        const val FORMAT_ERROR_MESSAGE =
            "LCID must follow the RFC5646 structure ex: en-US with a minimum of 'en'"
        /**
         * Joins the parts with hyphens and skips a null or empty script or country, so ("en",
         * null, "US") gives "en-US".
         */
        fun formatTag(language: String, script: String? = null, country: String? = null): String {
            val formatBuilder = StringBuilder().apply {
                append(language)
                if (!script.isNullOrEmpty())
                    append("-$script")
                if (!country.isNullOrEmpty())
                    append("-$country")
            }
            return formatBuilder.toString()
        }
    }

    init {
        // Throws when the whole input fails to match, for example "e" or "en_US". An absent script
        // or region leaves that field empty.
        val match = ILocale.RFC5646_REGEX.find(lcid)
            ?: throw Exception("$FORMAT_ERROR_MESSAGE Input: $lcid")
        val formatMatchedLCIDs = this.formatLcidString(match)
        this.language = formatMatchedLCIDs[ILocale.LANGUAGE_INDEX]
        this.script = formatMatchedLCIDs[ILocale.SCRIPT_INDEX]
        this.country = formatMatchedLCIDs[ILocale.REGION_INDEX]
    }

    constructor(language: String, script: String? = null, country: String? = null) : this(
        formatTag(language, script, country)
    )

    /**
     * Rebuilds the tag from the cased fields, so Lcid("EN-us").toString() returns "en-US" and not
     * the raw lcid.
     */
    override fun toString() = formatTag(language, script, country)
}
