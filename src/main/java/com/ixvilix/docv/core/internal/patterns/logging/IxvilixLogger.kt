/*
 * Holds a writer config and a line tag; the declaration order of Severity drives the threshold
 * comparisons.
 */
package com.ixvilix.docv.core.internal.patterns.logging

import kotlinx.serialization.Serializable

class IxvilixLogger(
    val config: ILoggerConfig,
    val tag: String,
) {
    @Serializable
    enum class Severity {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }
}
