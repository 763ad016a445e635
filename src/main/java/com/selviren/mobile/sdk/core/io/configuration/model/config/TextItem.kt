package com.selviren.mobile.sdk.core.io.configuration.model.config

import java.util.Locale

/**
 * A screen text in each language (values: language tag or language to text, "en" the fallback),
 * with the placeholders (regular expressions) that its arguments replace, in their order.
 */
class TextItem(val values: Map<String, String>?, val placeholders: ArrayList<String>?) {
    fun readLocalizationValue(locale: Locale): String? =
        values?.let { it[locale.toLanguageTag()] ?: it[locale.language] ?: it["en"] }
}
