/*
 * Describes one engine request: its URL, main-frame flag, redirect flag, method and headers.
 */
package com.selviren.klarnabrowser.engine.models

data class BrowserRequest(
    val url : UriData,
    val isForMainFrame: Boolean,
    val isRedirect: Boolean?,
    val method: String,
    val requestHeaders : Map<String, String>

)
