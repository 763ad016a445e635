/*
 * Resolves a version string once, when the class loads, from the package manifest, and exposes it
 * through a static field and a getter on a shared singleton.
 */
package com.zenreno.protocols;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the version of the Connect library.
 */
public final class ConnectConstants {

    @NotNull
    public static final ConnectConstants INSTANCE = new ConnectConstants();

    // Implementation version from the package manifest, or "dev" when it is not available.
    @NotNull
    public static final String version;

    static{
        // This relies on INSTANCE being initialized above this block; if the block were moved
        // above it, INSTANCE would still be null here.
        Package pkg = INSTANCE.getClass().getPackage();
        String implementationVersion = pkg != null ? pkg.getImplementationVersion() : null;
        version = implementationVersion == null ? "dev" : implementationVersion;
    }

    @NotNull
    public final String getVERSION() {
        return version;
    }
}
