/*
 * Pairs each failure with the exported name, numeric code and message that GPayModule and
 * GPayEventHandler send to JavaScript in rejections and in getConstants.
 */
package com.selviren.modules.GPay;

public enum GPayTapAndPayError {
    /**
     * The first value is the exported name and can differ from the constant name; for example,
     * WALLET_ID_UNAVAILABLE is exported as "WALLET_INFO_UNAVAILABLE" with code 9997. All thirteen
     * codes are distinct.
     */
    PROVISION_CANCELED("TAP_AND_PAY_PROVISION_CANCELED", 0, "User canceled provisioning."),
    ATTESTATION_ERROR("TAP_AND_PAY_ATTESTATION_ERROR", 15005, "Tokenization failed because the device did not pass a compatibility check."),
    TOKEN_NOT_FOUND("TAP_AND_PAY_TOKEN_NOT_FOUND", 15003, "The indicated issuer token id does not match a token in the active wallet."),
    NO_ACTIVE_WALLET("TAP_AND_PAY_NO_ACTIVE_WALLET", 15002, "There is no active wallet."),
    INVALID_TOKEN_STATE("TAP_AND_PAY_INVALID_TOKEN_STATE", 15004, "The specified token was found but was not in a legal state for the operation to succeed."),
    SERVICE_UNAVAILABLE("TAP_AND_PAY_UNAVAILABLE", 15009, "The TapAndPay API cannot be called by the current application."),
    TOKEN_STATUS_UNAVAILABLE("TOKEN_STATUS_UNAVAILABLE", 9999, "The token result status could not be retrieved."),
    NO_GOOGLE_PAY_CONNECTION("NO_GOOGLE_PAY_CONNECTION", 9998, "There is no active google pay connection available."),
    WALLET_ID_UNAVAILABLE("WALLET_INFO_UNAVAILABLE", 9997, "Something went wrong while retrieving a wallet id."),
    GPAY_ERROR("GPAY_ERROR", 9996, "Some unknown error occurred."),
    STABLE_HARDWARE_ID_UNAVAILABLE("STABLE_HARDWARE_ID_UNAVAILABLE", 9995, "Something went wrong while retrieving the stable hardware id."),
    SET_TOKEN_DEFAULT_USER_REJECTED("SET_TOKEN_DEFAULT_USER_REJECTED", 9994, "User rejected to add a token as a default one"),
    WALLET_CREATION_CANCELED("WALLET_CREATION_CANCELED", 9993, "User canceled wallet creation.");

    private final String name;
    /**
     * Sent to JavaScript as a string through String.valueOf, for example 15002 becomes "15002".
     */
    private final int code;
    private final String message;

    GPayTapAndPayError(final String name, final int code, final String message) {
        this.name = name;
        this.code = code;
        this.message = message;
    }

    public String getName() {
        return this.name;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * A linear search in declaration order that returns the entry with an equal code. Because
     * codes are unique, getError(15005) always gives ATTESTATION_ERROR, and an unlisted code such
     * as 12345 gives GPAY_ERROR, code 9996.
     */
    public static GPayTapAndPayError getError(final int errorCode) {
        for (GPayTapAndPayError t : GPayTapAndPayError.values()) {
            if (t.getCode() == errorCode) {
                return t;
            }
        }
        return GPAY_ERROR;
    }
}
