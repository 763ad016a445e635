package com.selviren.translations

import com.selviren.klarnabrowser.common.log.KlarnaLogger

class KlarnaTranslations : Translations {

    private val translations = mutableMapOf<TranslationId, String>()

    override fun getString(id: TranslationId): String? = translations[id]

    override fun getString(id: TranslationId, replacements: Map<String, String>): String? {
        // A missing id is logged as an error before returning null; the single-argument overload
        // returns null silently.
        val currentString = getString(id) ?: run {
            KlarnaLogger.e(IllegalArgumentException("Missing string $id"))
            return null
        }

        var translatedString = currentString

        // Substitute every "{key}" placeholder with its value
        replacements.forEach { (key, value) ->
            translatedString = translatedString.replace(wrapParameterName(key), value)
        }

        return translatedString
    }

    fun addTranslations(newTranslations: Map<TranslationId, String>) {
        // Ids already present are overwritten, so the latest call wins.
        translations.putAll(newTranslations)
    }

    companion object {
        fun wrapParameterName(param: String) = "{$param}"
    }
}
