/*
 * Three NFC states: hardware absent, present but off, or on.
 */
package com.selviren.tap2pay.sdk;

public enum Tap2PayNfcStatus {
    NOT_SUPPORTED,
    DISABLED,
    ENABLED
}
