/*
 * Holds a single shared limit of 50 as a public static constant.
 */
package com.raltetia.data.impl.repository;

public final class RealTimeEventStoreKt {
    public static final int maxBatchSize = 50;
}
