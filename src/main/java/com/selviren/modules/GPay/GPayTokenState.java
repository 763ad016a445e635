/*
 * Maps the integer token state reported by TapAndPay to the value and exported name that
 * GPayModule returns and publishes in TOKEN_STATES.
 */
package com.selviren.modules.GPay;

public enum GPayTokenState {

    ACTIVE("TOKEN_STATE_ACTIVE", 5),
    FELICA_PENDING_PROVISIONING("TOKEN_STATE_FELICA_PENDING_PROVISIONING", 6),
    NEEDS_IDENTITY_VERIFICATION("TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION", 3),
    PENDING("TOKEN_STATE_PENDING", 2),
    SUSPENDED("TOKEN_STATE_SUSPENDED", 4),
    UNKNOWN("TOKEN_STATE_UNKNOWN", -1);

    private final String name;
    private final int state;

    GPayTokenState(final String name, final int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return this.name;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Returns the entry whose state equals the argument, or UNKNOWN (-1) when none matches; for
     * example, 5 gives ACTIVE and 1 gives UNKNOWN.
     */
    public static GPayTokenState getState(final int errorCode) {
        for (GPayTokenState t : GPayTokenState.values()) {
            if (t.getState() == errorCode) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
