/*
 * Prints to standard output each entry at or above its minimum severity, ERROR by default, in the
 * default line format.
 */
package com.ixvilix.docv.core.internal.patterns.logging

class LocalWriter(
    override val minSeverity: IxvilixLogger.Severity = IxvilixLogger.Severity.ERROR,
) : ILogWriter {
    override fun log(severity: IxvilixLogger.Severity, message: String, tag: String, e: Throwable?) {
        if (severity >= minSeverity) {
            println(logString(severity, message, tag))
        }
    }
}
