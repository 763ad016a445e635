/*
 * Bundles one tab's state as an immutable value: progress, error details, merchant, session ids,
 * navigation, host flags and URL classification.
 */
package com.selviren.klarnabrowser.features.browserstate.models

/**
 * Only merchant is required; every other field may be null.
 */
data class BrowserStateTabInfo(
    val progress: Double?,
    val isError: Boolean?,
    val errorType: BrowserStateErrorType?,
    val errorUrl: String?,
    val errorCorrelationId: String?,
    val merchant: BrowserStateMerchant,
    val merchantSessionId: String?,
    val navigation: BrowserStateNavigation?,
    val isTrustedHost: Boolean?,
    val isRiskyHost: Boolean?,
    val focused: Boolean?,
    val errorCode: Int?,
    val urlClassification: BrowserStateUrlClassification?,
    val canonicalUrl: String?,
    val searchSessionId: String?,
)
