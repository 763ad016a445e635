/*
 * Reports whether the device currently has an active network connection.
 */
package com.ixvilix.docv.core.internal.api;

public interface INetworkConnection {

    /***
     * Returns true if there is an active connection
     */
    boolean isOnline();
}
