/*
 * Maps the integer error codes reported by the Samsung Pay SDK to named constants, each holding a
 * readable error name and its code. SPayModule calls getError with the "errorReason" value from an
 * SDK result bundle and appends getName() to its rejection messages; its getConstants also reads
 * two of these codes. Each code appears on exactly one constant, so a lookup can match at most
 * one.
 */
package com.selviren.samsungpay;

public enum SPayError {

    NONE("ERROR_NONE", 0),
    SPAY_INTERNAL("ERROR_SPAY_INTERNAL", -1),
    INVALID_INPUT("ERROR_INVALID_INPUT", -2),
    NOT_SUPPORTED("ERROR_NOT_SUPPORTED", -3),
    NOT_FOUND("ERROR_NOT_FOUND", -4),
    ALREADY_DONE("ERROR_ALREADY_DONE", -5),
    NOT_ALLOWED("ERROR_NOT_ALLOWED", -6),
    USER_CANCELED("ERROR_USER_CANCELED", -7),
    PARTNER_SDK_API_LEVEL("ERROR_PARTNER_SDK_API_LEVEL", -10),
    PARTNER_SERVICE_TYPE("ERROR_PARTNER_SERVICE_TYPE", -11),
    INVALID_PARAMETER("ERROR_INVALID_PARAMETER", -12),
    NO_NETWORK("ERROR_NO_NETWORK", -21),
    SERVER_NO_RESPONSE("ERROR_SERVER_NO_RESPONSE", -22),
    PARTNER_INFO_INVALID("ERROR_PARTNER_INFO_INVALID", -99),
    INITIATION_FAIL("ERROR_INITIATION_FAIL", -103),
    REGISTRATION_FAIL("ERROR_REGISTRATION_FAIL", -104),
    DUPLICATED_SDK_API_CALLED("ERROR_DUPLICATED_SDK_API_CALLED", -105),
    SDK_NOT_SUPPORTED_FOR_THIS_REGION("ERROR_SDK_NOT_SUPPORTED_FOR_THIS_REGION", -300),
    SERVICE_ID_INVALID("ERROR_SERVICE_ID_INVALID", -301),
    SERVICE_UNAVAILABLE_FOR_THIS_REGION("ERROR_SERVICE_UNAVAILABLE_FOR_THIS_REGION", -302),
    PARTNER_APP_SIGNATURE_MISMATCH("ERROR_APP_SIGNATURE_MISMATCH", -303),
    PARTNER_APP_VERSION_NOT_SUPPORTED("ERROR_PARTNER_APP_VERSION_NOT_SUPPORTED", -304),
    PARTNER_APP_BLOCKED("ERROR_PARTNER_APP_BLOCKED", -305),
    USER_NOT_REGISTERED_FOR_DEBUG("ERROR_USER_NOT_REGISTERED_FOR_DEBUG", -306),
    SERVICE_NOT_APPROVED_FOR_RELEASE("ERROR_SERVICE_NOT_APPROVED_FOR_RELEASE", -307),
    PARTNER_NOT_APPROVED("ERROR_PARTNER_NOT_APPROVED", -308),
    UNAUTHORIZED_REQUEST_TYPE("ERROR_UNAUTHORIZED_REQUEST_TYPE", -309),
    EXPIRED_OR_INVALID_DEBUG_KEY("ERROR_EXPIRED_OR_INVALID_DEBUG_KEY", -310),
    SERVER_INTERNAL("ERROR_SERVER_INTERNAL", -311),
    DEVICE_NOT_SAMSUNG("ERROR_DEVICE_NOT_SAMSUNG", -350),
    SPAY_PKG_NOT_FOUND("ERROR_SPAY_PKG_NOT_FOUND", -351),
    SPAY_SDK_SERVICE_NOT_AVAILABLE("ERROR_SERVICE_SDK_NOT_AVAILABLE", -352),
    DEVICE_INTEGRITY_CHECK_FAIL("ERROR_DEVICE_INTEGRITY_CHECK_FAIL", -353),
    SPAY_APP_INTEGRITY_CHECK_FAIL("ERROR_SPAY_APP_INTEGRITY_CHECK_FAIL", -360),
    ANDROID_PLATFORM_CHECK_FAIL("ERROR_ANDROID_PLATFORM_CHECK_FAIL", -361),
    /**
     * Constants are not kept in numeric order (-360 and -361 come before -354), so nothing may
     * rely on declaration order to sort or range-check codes.
     */
    MISSING_INFORMATION("ERROR_MISSING_INFORMATION", -354),
    SPAY_SETUP_NOT_COMPLETED("ERROR_SPAY_SETUP_NOT_COMPLETED", -356),
    SPAY_APP_NEED_TO_UPDATE("ERROR_SPAY_APP_NEED_TO_UPDATE", -357),
    PARTNER_SDK_VERSION_NOT_ALLOWED("ERROR_PARTNER_SDK_VERSION_NOT_ALLOWED", -358),
    UNABLE_TO_VERIFY_CALLER("ERROR_UNABLE_TO_VERIFY_CALLER", -359),
    SPAY_FMM_LOCK("ERROR_SPAY_FMM_LOCK", -644),
    SPAY_CONNECTED_WITH_EXTERNAL_DISPLAY("ERROR_SPAY_CONNECTED_WITH_EXTERNAL_DISPLAY", -605),
    UNKNOWN("ERROR_UNKNOWN", -9999);


    /**
     * Holds the error text that getName returns, which need not match the constant's own name():
     * PARTNER_APP_SIGNATURE_MISMATCH carries "ERROR_APP_SIGNATURE_MISMATCH".
     */
    private final String name;
    private final int code;

    /**
     * Private constructor.
     * @param name of the error
     * @param code of the error
     */
    private SPayError(final String name, final int code) {
        this.name = name;
        this.code = code;
    }

    /**
     * Gets the name of the current error.
     * @return the name
     */
    public String getName() {
        // Used to build readable messages; call name() instead to get the Java constant
        // identifier.
        return this.name;
    }

    /**
     * Gets the code of the current error.
     * @return the code
     */
    public int getCode() {
        return this.code;
    }

    /**
     * Based on a code, returns the {@link SPayError}.
     * @param code is the reference to the {@link SPayError} enum object.
     * @return the matching {@link SPayError} object or UNKNOWN if not found.
     */
    public static SPayError getError(final int code) {
        // Linear scan over every constant, comparing codes; for example -357 returns
        // SPAY_APP_NEED_TO_UPDATE.
        for (SPayError error : values()) {
            if (error.getCode() == code) {
                return error;
            }
        }
        // Any code with no constant, such as -8 or a positive value, falls back to UNKNOWN, and so
        // does -9999, so callers always get a non-null result.
        return UNKNOWN;
    }
}
