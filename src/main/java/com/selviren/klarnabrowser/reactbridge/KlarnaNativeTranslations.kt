/*
 * Exposes a React Native method that takes a JavaScript object of translations and passes it to
 * KlarnaTranslations. Keys must match a TranslationId constant name exactly. Entries with an
 * unknown key or a non-string value are logged and skipped, and the remaining entries are handed
 * over as one map.
 */
package com.selviren.klarnabrowser.reactbridge

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.translations.KlarnaTranslations
import com.selviren.translations.TranslationId

@ReactModule(name = KlarnaNativeTranslations.REACT_MODULE_NAME)
class KlarnaNativeTranslations(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    companion object {
        /**
         * Name under which JavaScript finds this module; both the annotation and getName use it.
         */
        const val REACT_MODULE_NAME: String = "KlarnaNativeTranslations"
    }

    val translations = KlarnaTranslations(context)

    @ReactMethod
    fun addTranslations(translations: ReadableMap) {
        KlarnaLogger.v("Updating translations: $translations")

        val trans: Map<TranslationId, String> = buildMap {
            for ((key, value) in translations.toHashMap()) {
                // valueOf throws for names that are not constants, and that becomes null here;
                // matching is case-sensitive, so a lowercase spelling fails.
                val translationId = runCatching { TranslationId.valueOf(key) }.getOrNull()
                if (translationId == null) {
                    KlarnaLogger.e("Couldn't convert to TranslationId: $key")
                    continue
                }

                if (value !is String) {
                    KlarnaLogger.e("Non string value for key: $key")
                    continue
                }

                put(translationId, value)
            }
        }

        // this. is needed because the parameter shadows the property of the same name.
        this.translations.addTranslations(trans)
    }

    override fun getName(): String = REACT_MODULE_NAME
}
