/*
 * A single-instance helper that turns byte counts into binary megabytes.
 */
package com.ixvilix.docv.core.internal;

import org.jetbrains.annotations.NotNull;

public final class SizeConverter {
    @NotNull
    public static final SizeConverter INSTANCE = new SizeConverter();

    private SizeConverter() {
    }

    public final double bytesToMegabytes(int bytes) {
        // Divides by 1,048,576, so 524,288 bytes gives 0.5; the cast keeps the fraction.
        return (double) bytes / (1024 * 1024);
    }
}
