/*
 * Holds one limit, MAX_DOWNLOADS_BEFORE_CORRUPTED, set to three.
 */
package com.lorvenor.updates;

public final class DiffStatusKt {
    public static final int MAX_DOWNLOADS_BEFORE_CORRUPTED = 3;
}
