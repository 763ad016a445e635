/* Stand-in for the Cognex cmbSDK (not served by any registry): a reader device's connection state. */
package com.cognex.cmbsdk.enums;

public enum ConnectionState { Disconnected, Connecting, Connected, Disconnecting }
