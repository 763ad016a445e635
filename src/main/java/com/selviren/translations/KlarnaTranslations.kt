package com.selviren.translations

import android.content.Context
import androidx.annotation.StringRes
import com.selviren.klarnabrowser.common.log.KlarnaLogger

/**
 * Translations sent from JavaScript, plus the browser's string resources, which are read in the
 * locale kept in the store (the context's own locale while none is stored). Without a context no
 * resource string can be read.
 */
class KlarnaTranslations(
    private val context: Context? = null,
    private val store: TranslationsStore? = context?.let { KlarnaTranslationsStore(it) },
) : Translations {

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

    override fun getString(@StringRes id: Int, vararg formatArgs: Any): String? {
        val context = context ?: return null
        val localized = store?.getLocale()?.let { context.wrapWithLocale(it.toLocale()) } ?: context
        return runCatching { localized.getString(id, *formatArgs) }.onFailure { KlarnaLogger.e(it) }.getOrNull()
    }

    fun addTranslations(newTranslations: Map<TranslationId, String>) {
        // Ids already present are overwritten, so the latest call wins.
        translations.putAll(newTranslations)
    }

    companion object {
        fun wrapParameterName(param: String) = "{$param}"
    }
}
