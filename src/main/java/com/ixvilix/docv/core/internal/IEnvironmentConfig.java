/*
 * Declares access to one session-wide Environments value; target must never return null, and
 * setTarget accepts only non-null values.
 */
package com.ixvilix.docv.core.internal;

import org.jetbrains.annotations.NotNull;

public interface IEnvironmentConfig {

    /**
     * The current target for this session
     */
    @NotNull
    Environments target();

    /**
     * Set the target for this session
     */
    void setTarget(@NotNull Environments target);

    /**
     * Reset the target for this session
     */
    void reset();
}
