/*
 * Models the error object of a response as a code, a message and an ordered list of detail
 * entries. Moshi fills each field from the matching JSON key and leaves it null when that key is
 * missing.
 */
package com.zenreno.protocols;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * JSON model for the error payload in the Connect protocol.
 *
 * @property code The code of the error.
 * @property message The message of the error.
 * @property details The details of the error.
 */
@JsonClass(generateAdapter = true)
public final class ErrorPayloadJSON {

    @Nullable
    public final String code;

    @Nullable
    public final String message;

    @Nullable
    public final List<ErrorDetailPayloadJSON> details;

    public ErrorPayloadJSON(
            @Json(name = "code") @Nullable String code,
            @Json(name = "message") @Nullable String message,
            @Json(name = "details") @Nullable List<ErrorDetailPayloadJSON> details) {
        this.code = code;
        this.message = message;
        // The list reference is stored as given, so callers can still tell an empty list from a
        // null one.
        this.details = details;
    }

    @Nullable
    public final String getCode() {
        return this.code;
    }

    @Nullable
    public final List<ErrorDetailPayloadJSON> getDetails() {
        return this.details;
    }

    @Nullable
    public final String getMessage() {
        return this.message;
    }
}
