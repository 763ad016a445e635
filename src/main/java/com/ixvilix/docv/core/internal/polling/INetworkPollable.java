/*
 * Describes a network poller driven by two calls: start begins polling and stop halts it and
 * releases its resources.
 */
package com.ixvilix.docv.core.internal.polling;

public interface INetworkPollable {
    /**
     * Starts the polling process.
     *
     * Implementations should initiate any required scheduling or
     * lifecycle setup needed to begin polling.
     */
    void start();
    /**
     * Stops the polling process.
     *
     * Implementations should halt any ongoing polling operations
     * and clean up any associated resources.
     */
    void stop();
}
