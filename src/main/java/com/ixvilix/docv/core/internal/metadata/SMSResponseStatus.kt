/*
 * Lists SMS send outcomes and maps response names onto them.
 */
package com.ixvilix.docv.core.internal.metadata

enum class SMSResponseStatus {
    SUCCESS,
    NO_MORE_RETRIES,
    UNKNOWN,
    INVALID_FORMAT,
    INVALID_COUNTRY,
    INVALID_TYPE,
    CANNOT_SEND,
    UNKNOWN_INTERNAL_ERROR;

    companion object {
        /**
         * Matching ignores case, so "success" gives SUCCESS. Any unmatched name yields
         * UNKNOWN_INTERNAL_ERROR, never UNKNOWN.
         */
        fun fromName(name: String): SMSResponseStatus = try {
            valueOf(name.uppercase())
        } catch (e: IllegalArgumentException) {
            UNKNOWN_INTERNAL_ERROR
        }
    }
}
