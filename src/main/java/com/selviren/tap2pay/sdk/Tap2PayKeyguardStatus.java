/*
 * Lists keyguard check outcomes: SUPPORTED or two reasons against it.
 */
package com.selviren.tap2pay.sdk;

public enum Tap2PayKeyguardStatus {
    SUPPORTED,
    ANDROID_VERSION_NOT_SUPPORTED,
    SECURE_LOCK_NOT_PRESENTED
}
