/*
 * Stand-in for the Samsung Pay SDK's base (the SDK is not served): the service types and the
 * statuses and error codes the stand-in answers with.
 */
package com.samsung.android.sdk.samsungpay.v2;

public abstract class SpaySdk {
    public static final int SPAY_READY = 2;
    public static final int ERROR_NONE = 0;
    public static final int ERROR_INVALID_INPUT = -2;
    public static final String EXTRA_ERROR_REASON = "errorReason";

    public enum ServiceType { INAPP_PAYMENT, APP2APP, WEB_PAYMENT }
}
