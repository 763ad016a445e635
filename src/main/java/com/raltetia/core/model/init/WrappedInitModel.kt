/*
 * Bundles string-keyed font maps; the PostScript-name map may be absent.
 */
package com.raltetia.core.model.init

data class WrappedInitModel(
    val fontFilePathMap: Map<String, String>,
    val fontNameToFontPostScriptNameMap: Map<String, String>?,
)
