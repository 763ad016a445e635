package com.raltetia.roktsdk

import com.raltetia.core.di.RoktDispatcher
import com.raltetia.core.di.RoktDispatchers
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.init.FontItemModel
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.AssetUtil
import com.raltetia.core.utilities.FontFamilyStore
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktFontRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toSet

@Singleton
internal class FontManager @Inject constructor(
    @RoktDispatcher(RoktDispatchers.IO)
    private val ioDispatcher: CoroutineDispatcher,
    private val preferenceUtil: PreferenceUtil,
    private val assetUtil: AssetUtil,
    private val timeProvider: TimeProvider,
    private val roktSdkConfig: RoktSdkConfig,
    private val fontRepository: RoktFontRepository,
    private val fontFamilyStore: FontFamilyStore,
    private val diagnosticRepository: RoktDiagnosticRepository,
) {
    /**
     * Downloads a list of fonts from the given [fonts] list.
     *
     * For each font in the list:
     * 1. The method checks if the font is not cached and not expired
     * 2. If the font is not cached or the cache is expired, it checks if the font is available in the system
     * 3. If the font is not available in the system, it downloads the font from the font repository
     * 4. The downloaded font is saved to the device's internal storage
     *
     * The method also handles potential exceptions during the download process by flagging for observability.
     *
     * @param[fonts] The list of fonts to download.
     *
     * @return A map of font name to font PostScript name for every font that has a PostScript name.
     */
    suspend fun downloadFonts(fonts: List<FontItemModel>) =
        withContext(ioDispatcher) {
            // Remove stored fonts that are no longer in the list
            deleteUnusedFonts(fonts)
            // Fonts are skipped when cached and fresh, or when the system already has the family.
            // The rest download concurrently, and their names collect in a set, so duplicate names
            // collapse.
            val downloadFontWithPostscriptName = fonts.asFlow()
                .filter { isFontNotCachedAndNotExpired(it) }
                .filter { !Utils.isFontFamilyAvailableInSystem(fontPostScriptNameOrFontName(it)) }
                .flatMapMerge { fontName -> downloadFont(fontName) }
                .catch { e ->
                    diagnosticRepository.postDiagnostics(DiagnosticErrorTypeModel.FONT, e.stackTraceToString())
                    // Any failure ends the whole flow, so later fonts are not downloaded. Clearing
                    // this flag also stops the downloaded set from being saved below.
                    roktSdkConfig.isInitalised = false
                }
                .toSet(mutableSetOf())

            // The downloaded set is written only when no download failed and at least one font was
            // fetched.
            if (roktSdkConfig.isInitalised && downloadFontWithPostscriptName.isNotEmpty()) {
                preferenceUtil.saveStringSet(
                    KEY_DOWNLOADED_FONTS,
                    preferenceUtil.getStringSet(KEY_DOWNLOADED_FONTS) +
                        fonts.filter { fontPostScriptNameOrFontName(it) in downloadFontWithPostscriptName }
                        .map { font -> font.getFontKey() }
                        .toSet(),
                )
            }

            // This map covers every font with a PostScript name, whether or not it was downloaded.
            // It is replaced on each call.
            fontFamilyStore.fontNameToFontPostScriptNameMap =
                fonts.filter { it.fontPostScriptName != null }
                    .associate { it.fontName to requireNotNull(it.fontPostScriptName) }
            fontFamilyStore.fontNameToFontPostScriptNameMap
        }

    private suspend fun downloadFont(fontItem: FontItemModel): Flow<String> =
        fontRepository.getCustomFont(fontItem.fontUrl)
            .map {
                // The file name must match the one used by isFileExists and by deletePrivateFile
                // through the stored name.
                val success = assetUtil.saveFilePrivate(
                    fontPostScriptNameOrFontName(fontItem),
                    it.byteStream(),
                )
                if (!success) {
                    // Throwing sends the failure to the catch in downloadFonts, which posts a
                    // diagnostic.
                    throw IllegalArgumentException()
                }

                // Per-font preferences are stored under the font key plus a suffix.
                // deleteUnusedFonts removes the same three keys.
                fontItem.getFontKey().also { key ->
                    preferenceUtil.saveLong(
                        "$key$KEY_FONT_TIMESTAMP_SUFFIX",
                        timeProvider.getCurrentTimeMillis(),
                    )
                    preferenceUtil.saveString(
                        "$key$KEY_FONT_NAME_SUFFIX",
                        fontPostScriptNameOrFontName(fontItem),
                    )
                    preferenceUtil.saveString(
                        "$key$KEY_FONT_STYLE_SUFFIX",
                        fontItem.fontStyle.toString(),
                    )
                }
                // Return the postscript name (or font name) of the font downloaded
                fontPostScriptNameOrFontName(fontItem)
            }

    private fun isFontNotCachedAndNotExpired(item: FontItemModel): Boolean {
        val fontKey = item.getFontKey()
        // A font counts as cached only if it is in the downloaded set, its timestamp is fresh, and
        // its file exists.
        return !(
            preferenceUtil.getStringSet(KEY_DOWNLOADED_FONTS)
                .contains(fontKey) &&
                !isFontCacheExpired(preferenceUtil.getLong("$fontKey$KEY_FONT_TIMESTAMP_SUFFIX")) &&
                assetUtil.isFileExists(fontPostScriptNameOrFontName(item))
            )
    }

    /**
     * Compares the existing fonts in the preference with the new list of fonts.
     * If a font is no longer required, it is deleted from the preference and the asset directory.
     *
     * @param[newFonts] The new list of fonts to compare against the existing list.
     */
    private fun deleteUnusedFonts(newFonts: List<FontItemModel>) {
        val resultFonts = preferenceUtil.getStringSet(KEY_DOWNLOADED_FONTS)
        var remainingFonts = resultFonts

        // This loops over the original set while remainingFonts shrinks, and the set is saved
        // after each removal.
        resultFonts.forEach { font ->
            if (newFonts.none { it.getFontKey() == font }) {
                // The file name is read before its key is removed on the next line.
                preferenceUtil.getString("$font$KEY_FONT_NAME_SUFFIX")?.let { fontName ->
                    assetUtil.deletePrivateFile(fontName)
                }
                preferenceUtil.removeKey("$font$KEY_FONT_NAME_SUFFIX")
                preferenceUtil.removeKey("$font$KEY_FONT_STYLE_SUFFIX")
                preferenceUtil.removeKey("$font$KEY_FONT_TIMESTAMP_SUFFIX")
                remainingFonts = remainingFonts.minus(font)
                preferenceUtil.saveStringSet(
                    KEY_DOWNLOADED_FONTS,
                    remainingFonts,
                )
            }
        }
    }

    /**
     * For example, a timestamp 8 days old gives 691,200,000 ms, which is more than 604,800,000 ms
     * (7 days), so the cache has expired.
     */
    private fun isFontCacheExpired(timeStamp: Long) =
        timeProvider.getCurrentTimeMillis() - timeStamp > TimeUnit.DAYS.toMillis(
            FONT_CACHE_TIME_DAYS,
        )

    /**
     * The key is the model's hashCode. A different hash makes the font look uncached, and the old
     * entry gets deleted as unused.
     */
    private fun FontItemModel.getFontKey(): String = hashCode().toString()

    companion object {
        private const val FONT_CACHE_TIME_DAYS = 7L
        private const val KEY_DOWNLOADED_FONTS = "DownloadedFonts"
        private const val KEY_FONT_NAME_SUFFIX = "_name"
        private const val KEY_FONT_STYLE_SUFFIX = "_style"
        private const val KEY_FONT_TIMESTAMP_SUFFIX = "_timestamp"
    }
}
