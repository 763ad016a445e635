package com.selviren.mobile.sdk.api.standalonewebview

/**
 * Data class representing a user JavaScript to be injected into the standalone web view.
 * @param source The source code of the JavaScript to inject.
 * @param injectionTime The timing for when to inject the JavaScript.
 */
internal data class KlarnaUserScript (
    val source: String,
    val injectionTime: KlarnaUserScriptInjectionTime
)
