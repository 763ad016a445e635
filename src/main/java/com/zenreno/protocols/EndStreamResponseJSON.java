/*
 * Holds the error and metadata objects read from an end-of-stream JSON message. Moshi maps the
 * "error" and "metadata" keys onto the constructor parameters, and either one may be null when its
 * key is absent.
 */
package com.zenreno.protocols;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * JSON model for the end stream response in the Connect protocol.
 *
 * @property error The error payload, if any error occurred.
 * @property metadata The metadata returned in the end stream response.
 */
@JsonClass(generateAdapter = true)
public final class EndStreamResponseJSON {

    @Nullable
    public final ErrorPayloadJSON error;

    @Nullable
    public final Map<String, List<String>> metadata;

    public EndStreamResponseJSON(
            @Json(name = "error") @Nullable ErrorPayloadJSON error,
            @Json(name = "metadata") @Nullable Map<String, ? extends List<String>> metadata) {
        this.error = error;
        // The wildcard-typed map is only cast to the field's type, so the field refers to the same
        // map object the caller passed in.
        this.metadata = (Map<String, List<String>>) metadata;
    }

    @Nullable
    public final ErrorPayloadJSON getError() {
        return this.error;
    }

    @Nullable
    public final Map<String, List<String>> getMetadata() {
        return this.metadata;
    }
}
