/*
 * Pairs a URL with a prediction string and its confidence; all fields are nullable.
 */
package com.selviren.klarnabrowser.features.browserstate.models

data class BrowserStateUrlClassification(
    val url: String?,
    val prediction: String?,
    val confidence: Double?
)
