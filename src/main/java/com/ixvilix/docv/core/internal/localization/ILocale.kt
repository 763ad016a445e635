/*
 * Models a locale as language, script and country parts, gives default casing rules for each part,
 * and holds a shared anchored RFC5646 pattern whose capture groups line up with the index
 * constants. Implementers match a tag against that pattern and pass the match to formatLcidString
 * to get the cased parts by index.
 */
package com.ixvilix.docv.core.internal.localization

import kotlin.text.MatchResult
import kotlin.text.Regex

interface ILocale {
    val language: String
    val script: String
    val country: String

    /**
     * Format language code
     *
     * @param language any language code / variation of RFC5646
     * @return properly cased language code
     */
    fun formatLanguage(language: String): String = language.lowercase()

    /**
     * Format script code
     *
     * @param script any script code / variation of RFC5646
     * @return properly cased script code
     */
    fun formatScript(script: String): String {
        val script = script.lowercase()
        // An unmatched optional group arrives here as an empty string, so this guard avoids
        // indexing the first character of an empty string.
        if (script.isNotEmpty()) {
            val capitalFirstChar = script[0].toString().uppercase()
            val otherChars = script.substring(1)
            // For example, "LATN" or "latn" both become "Latn".
            return "$capitalFirstChar$otherChars"
        }
        return script
    }

    /**
     * Format country code
     *
     * @param country any country code / variation of RFC5646
     * @return properly cased country code
     */
    fun formatCountry(country: String): String = country.uppercase()

    /**
     * Format an LCID string after testing for RFC5646 format
     *
     * @param matchGroups from Regex
     * @return properly cased LCID-part list
     */
    fun formatLcidString(matchGroups: MatchResult): List<String> = matchGroups.groupValues.mapIndexed { index, value ->
        when (index) {
            // Index 0 is the whole match and stays uncased, so "EN-latn-us" gives [EN-latn-us, en,
            // Latn, US].
            0 -> value
            1 -> formatLanguage(value)
            2 -> formatScript(value)
            3 -> formatCountry(value)
            else -> ""
        }
    }

    companion object {
        const val MATCH_INDEX = 0
        const val LANGUAGE_INDEX = 1
        const val SCRIPT_INDEX = 2
        const val REGION_INDEX = 3

        val LANGUAGE_REGEX = Regex("([a-zA-Z]{2,3})")
        val SCRIPT_REGEX = Regex("([a-zA-Z]{4})")
        val REGION_REGEX = Regex("([a-zA-Z0-9]{2,})")
        /**
         * Only the language is required, and the script and region each need a leading hyphen.
         * Because the script group is tried first, a four-letter subtag such as "zh-hant" is taken
         * as the script, not the region.
         */
        val RFC5646_REGEX =
            Regex("^" + LANGUAGE_REGEX.pattern + "(?:-" + SCRIPT_REGEX.pattern + ")?(?:-" + REGION_REGEX.pattern + ")?$")
    }
}
