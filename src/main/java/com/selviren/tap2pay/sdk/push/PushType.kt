/*
 * Maps message codes reported by the provisioning service to named push types, with UNKNOWN as the
 * fallback.
 */
package com.selviren.tap2pay.sdk.push

enum class PushType(val code: String?) {
    UNKNOWN(
        code = null,
    ),
    DELETE_CARD(
        code = "CBP.info.tokenDeleted",
    ),
    SUSPEND_CARD(
        code = "CBP.info.tokenSuspended",
    ),
    RESUME_CARD(
        code = "CBP.info.tokenResumed",
    ),
    REPLENISH_CARD(
        code = "CBP.info.tokenReplenished",
    ),
    INSTALL_CARD(
        code = "CBP.info.tokenProvisioned",
    ),
    RENEW_CARD(
        code = "CBP.info.tokenRenewed",
    ),
    PAYMENT_INVALID_CRYPTOGRAM(
        code = "CBP.error.invalidCryptogram",
    ),
    PAYMENT_TRANSACTION_APPROVED(
        code = "CBP.info.paymentAccepted",
    ),
    PAYMENT_WRONG_PIN(
        code = "CBP.error.wrongPIN",
    ),
    PAYMENT_PIN_LOCKED(
        code = "CBP.error.pinLocked",
    ),
    PIN_CHANGE_SUCCESSFUL(
        code = "CBP.info.tokenPINChanged",
    );

    companion object {

        /**
         * Compares codes case-insensitively and returns the first match, so
         * "cbp.info.tokendeleted" gives DELETE_CARD. A null input matches UNKNOWN's null code, and
         * any unmatched type falls to the elvis, so both yield UNKNOWN.
         */
        fun getTypeFromString(type: String?): PushType =
            PushType.entries
                .firstOrNull { it.code.equals(other = type, ignoreCase = true) }
                ?: UNKNOWN

    }

}
