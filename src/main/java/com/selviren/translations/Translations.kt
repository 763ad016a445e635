package com.selviren.translations

import androidx.annotation.StringRes

/**
 * Both lookups return null rather than throwing when no string exists for the id.
 */
interface Translations {

    /**
     * @param id The id of the string to get.
     * @return The string associated with the id or null if it is not found.
     */
    fun getString(id: TranslationId): String?

    /**
     * @param id The id of the string with arguments to get.
     * @return The string associated with the id and replacements or null if it is not found.
     */
    fun getString(id: TranslationId, replacements: Map<String, String>): String?

    /**
     * @param id The string resource to get, in the stored locale when one is set.
     * @return The resource string formatted with formatArgs, or null if it is not found.
     */
    fun getString(@StringRes id: Int, vararg formatArgs: Any): String?
}
