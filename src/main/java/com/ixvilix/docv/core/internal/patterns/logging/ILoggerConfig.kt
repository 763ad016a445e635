/*
 * Gives the logging setup its list of log writers, which receive the log output.
 */
package com.ixvilix.docv.core.internal.patterns.logging

interface ILoggerConfig {
    /**
     * Provides a collection of log writers to handle log output.
     *
     * @return A list of `ILogWriter` implementations.
     */
    val writer: List<ILogWriter>
}
