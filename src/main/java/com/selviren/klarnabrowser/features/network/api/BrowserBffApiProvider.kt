package com.selviren.klarnabrowser.features.network.api

/**
 * An interface for providing the BrowserBFFApi instance.
 */
interface BrowserBffApiProvider {
    /**
     * Null when the API cannot be built, so callers must handle its absence.
     */
    val api: BrowserBFFApi?
}
