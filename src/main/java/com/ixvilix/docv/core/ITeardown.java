/*
 * Declares a teardown contract: mark the object as safe to tear down, ask whether teardown is
 * under way, and attempt it.
 */
package com.ixvilix.docv.core;

public interface ITeardown {
    void setAsSafeToTearDown();

    boolean isTearingDown();

    void attemptTeardown();
}
