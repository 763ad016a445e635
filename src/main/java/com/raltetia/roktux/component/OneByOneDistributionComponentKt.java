/*
 * Holds a format string that needs two integers, the current position and the total.
 */
package com.raltetia.roktux.component;

import org.jetbrains.annotations.NotNull;

public final class OneByOneDistributionComponentKt {
    /**
     * For example, String.format with 2 and 5 yields "Offer 2 of 5".
     */
    @NotNull
    public static final String offerCountFormat = "Offer %d of %d";
}
