/*
 * Turns a font family name into a Compose FontFamily by trying four sources in order. These are
 * partner typefaces held by weak reference, an in-memory cache, bundled asset paths from the
 * injected map, and files in private storage named by the family or its mapped PostScript name.
 * Failures are reported through onEventSent as UiException events and return null. Results from
 * the asset and private-storage steps are stored in fontFamilyMap, so later calls for the same
 * name return the stored value without loading again.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontFamily
import com.raltetia.core.di.FontFilePathMap
import com.raltetia.core.ui.BaseContract
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
public class FontFamilyStore @Inject constructor(
    @FontFilePathMap private val fontFilePathMap: Map<String, String>,
) {

    /**
     * A null value records a failed private-storage lookup. containsKey, not a null check, decides
     * a hit, so such names are not retried.
     */
    private val fontFamilyMap: MutableMap<String, FontFamily?> = mutableMapOf()
    public var partnerTypefaceMap: Map<String, WeakReference<Typeface>> = mapOf()
    public var fontNameToFontPostScriptNameMap: Map<String, String> = mapOf()

    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    public fun getFontFamilyOrTriggerEvent(
        family: String,
        context: Context,
        onEventSent: (BaseContract.Event) -> Unit,
    ): FontFamily? {
        // 1st check partner-provided font
        if (partnerTypefaceMap.containsKey(family)) {
            // If the weak reference has been cleared, the event is sent and null returned. Partner
            // names never fall through to the later steps and are never cached.
            partnerTypefaceMap[family]?.get()?.let {
                return FontFamily(it) ?: return@let
            }
            onEventSent(
                BaseContract.Event.UiException(Throwable("Could not get partner typeface"))
            )
            return null
        }

        // 2nd check in-memory FontFamily cache
        if (fontFamilyMap.containsKey(family)) {
            return fontFamilyMap[family]
        }

        // 3rd check bundled font
        if (fontFilePathMap.containsKey(family)) {
            return try {
                // An asset failure is not cached, so the next call for the same name tries the
                // asset again.
                val fontFamily = FontFamily(
                    typeface = context.getTypefaceFromAsset(
                        fontFilePathMap.getOrDefault(family, ""),
                    ),
                )
                fontFamilyMap[family] = fontFamily
                return fontFamilyMap[family]
            } catch (e: Exception) {
                onEventSent(BaseContract.Event.UiException(e))
                null
            }
        }

        // 4th check font file in private storage; a failed lookup is cached as null
        var privateFamily: FontFamily? = null
        try {
            privateFamily = FontFamily(typeface = Typeface.createFromFile(context.getFilePrivate(family)))
        } catch (e: Exception) {
            // check font name to PostScript name mapping next
            if (fontNameToFontPostScriptNameMap.containsKey(family)) {
                val fileName = requireNotNull(fontNameToFontPostScriptNameMap[family])
                try {
                    val remoteFile = context.getFilePrivate(fileName)
                    privateFamily = FontFamily(typeface = Typeface.createFromFile(remoteFile))
                } catch (e: Exception) {
                    onEventSent(BaseContract.Event.UiException(e))
                }
            } else {
                onEventSent(BaseContract.Event.UiException(e))
            }
        }
        fontFamilyMap[family] = privateFamily
        return fontFamilyMap[family]
    }
}
