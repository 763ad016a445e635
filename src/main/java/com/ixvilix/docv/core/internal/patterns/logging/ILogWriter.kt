/*
 * Contract for a log output with its own minimum severity; logString gives the default "tag:
 * SEVERITY - message" line.
 */
package com.ixvilix.docv.core.internal.patterns.logging

interface ILogWriter {
    val minSeverity: IxvilixLogger.Severity

    fun logString(severity: IxvilixLogger.Severity, message: String, tag: String): String {
        return "$tag: $severity - $message\n"
    }

    fun log(severity: IxvilixLogger.Severity, message: String, tag: String, e: Throwable?)
}
