/*
 * Gives the logging setup its list of log writers, which receive the log output.
 */
package com.ixvilix.docv.core.internal.patterns.logging;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ILoggerConfig {
    /**
     * Provides a collection of log writers to handle log output.
     *
     * @return A list of `ILogWriter` implementations.
     */
    @NotNull
    List<ILogWriter> getWriter();
}
