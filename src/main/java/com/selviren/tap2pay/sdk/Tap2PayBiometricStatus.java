/*
 * Lists biometric check outcomes: SUPPORTED or one of six reasons against it.
 */
package com.selviren.tap2pay.sdk;

public enum Tap2PayBiometricStatus {
    SUPPORTED,
    ANDROID_VERSION_NOT_SUPPORTED,
    NO_SENSOR,
    NOT_ENROLLED,
    PERMISSION_NOT_GRANTED,
    SECURE_LOCK_NOT_PRESENTED,
    SECURITY_UPDATE_REQUIRED
}
