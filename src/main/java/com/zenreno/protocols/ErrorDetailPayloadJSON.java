/*
 * Carries one error detail entry as two raw strings, bound from the "type" and "value" JSON keys
 * through the constructor by a Moshi adapter; neither string is checked or decoded here.
 */
package com.zenreno.protocols;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import org.jetbrains.annotations.Nullable;

/**
 * JSON model for the error detail payload in the Connect protocol.
 *
 * @property type The type of the error detail.
 * @property value The value of the error detail.
 */
@JsonClass(generateAdapter = true)
public final class ErrorDetailPayloadJSON {

    @Nullable
    public final String type;

    @Nullable
    public final String value;

    public ErrorDetailPayloadJSON(
            @Json(name = "type") @Nullable String type,
            @Json(name = "value") @Nullable String value) {
        // Both fields may be null, so callers must check them before use.
        this.type = type;
        this.value = value;
    }

    @Nullable
    public final String getType() {
        return this.type;
    }

    @Nullable
    public final String getValue() {
        return this.value;
    }
}
