/*
 * Three serializable severity levels; kotlinx.serialization writes each constant by its name.
 */
package com.raltetia.network.model.diagnostic

import kotlinx.serialization.Serializable

@Serializable
enum class NetworkSeverity {
    INFO,
    WARNING,
    ERROR
}
