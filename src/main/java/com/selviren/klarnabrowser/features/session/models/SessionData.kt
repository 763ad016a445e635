/*
 * Per-engine session record stored by id; null fields are unset or cleared.
 */
package com.selviren.klarnabrowser.features.session.models

data class SessionData(
    val history: String?,
    val title: String?,
    val screenshotFile: String?,
    val host: String?,
    val lastUsage: Long?,
    val favIcon: String?
)
