/*
 * Sends the SDK's init request and turns the result into shared RoktSdkConfig state and a font
 * download. An upstream failure marks the SDK uninitialised, posts an INIT diagnostic and ends the
 * flow without emitting. A success marks it initialised, copies the timeout settings and emits a
 * WrappedInitModel carrying the partner's file map and the downloaded fonts.
 */
package com.raltetia.roktsdk

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.init.WrappedInitModel
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktInitRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

@Singleton
internal class InitRequestHandler @Inject constructor(
    private val roktInitRepository: RoktInitRepository,
    private val diagnosticRepository: RoktDiagnosticRepository,
    private val fontManager: FontManager,
    private val roktSdkConfig: RoktSdkConfig
) {
    suspend fun init(
        fontPostScriptNames: Set<String>,
        fontFilePathMap: Map<String, String>,
    ): Flow<WrappedInitModel> {
        return roktInitRepository.init()
            .catch {
                roktSdkConfig.isInitalised = false
                diagnosticRepository.postDiagnostics(
                    DiagnosticErrorTypeModel.INIT,
                    it.stackTraceToString()
                )
            }
            .map {
                roktSdkConfig.isInitalised = true
                roktSdkConfig.defaultLaunchDelayMilliseconds = it.defaultLaunchDelayMilliseconds
                roktSdkConfig.clientTimeoutMilliseconds = it.clientTimeoutMilliseconds
                // A null session timeout keeps whatever value the config already holds.
                it.clientSessionTimeoutMilliseconds?.let { clientSessionTimeoutMilliseconds ->
                    roktSdkConfig.clientSessionTimeoutMilliseconds = clientSessionTimeoutMilliseconds
                }
                // Example: names {A}, file map keys {B}, server fonts A, B, C: only C is
                // downloaded. Null server fonts skip the download and leave the map null.
                val preloadedFontNames: Set<String> = (fontPostScriptNames + fontFilePathMap.keys)

                // Download only the fonts that are not already preloaded
                val downloadedFontFilePathMap = it.fonts?.filter { font ->
                    font.fontPostScriptName !in preloadedFontNames
                }
                    ?.let { fonts -> fontManager.downloadFonts(fonts) }
                WrappedInitModel(
                    fontFilePathMap = fontFilePathMap,
                    fontNameToFontPostScriptNameMap = downloadedFontFilePathMap
                )
            }
    }
}
