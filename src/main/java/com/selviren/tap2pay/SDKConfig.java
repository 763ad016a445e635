/*
 * Holds constant tuning values for initialization attempts and delays, transaction timeouts and
 * transaction retry limits. The _MS values are in milliseconds; KEY_VALIDITY_PERIOD has no unit
 * shown. INSTANCE holds no state.
 */
package com.selviren.tap2pay;

import org.jetbrains.annotations.NotNull;

public final class SDKConfig {
    private SDKConfig() {
    }

    @NotNull
    public static final SDKConfig INSTANCE = new SDKConfig();

    public static final int KEY_VALIDITY_PERIOD = (60);

    public static final int INIT_MAX_ATTEMPTS = (3);


    /**
     * Maximum time to wait for a transaction to process
     */
    public static final long TRANSACTION_TIMEOUT_MS = (3000);

    public static final long TRANSACTION_AUTH_SUSPENDED_MS = (5000);
    /**
     * Maximum amount of transaction retries.
     */
    public static final int TRANSACTION_RETRY_LIMIT = (3);

    public static final long INIT_RETRY_DELAY_MS = (2500);

    public static final long INIT_DELAY_MS = (700);
}
