/*
 * Maps wallet token state numbers to names, exported to JavaScript as TOKEN_STATES and used when
 * reporting a token's state.
 */
package com.selviren.googlepay;

/**
 * List of possible token states.
 */
public enum GPayTokenState {

    ACTIVE("TOKEN_STATE_ACTIVE", 5),
    FELICA_PENDING_PROVISIONING("TOKEN_STATE_FELICA_PENDING_PROVISIONING", 6),
    NEEDS_IDENTITY_VERIFICATION("TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION", 3),
    PENDING("TOKEN_STATE_PENDING", 2),
    SUSPENDED("TOKEN_STATE_SUSPENDED", 4),
    UNKNOWN("TOKEN_STATE_UNKNOWN", -1);

    private final String name;
    private final int state;

    GPayTokenState(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns the first entry with the given number; an unlisted number such as 1 yields UNKNOWN
     * (-1).
     */
    public static GPayTokenState getState(int state){
        for (GPayTokenState tokenState : GPayTokenState.values()) {
            if (tokenState.getState() == state) {
                return tokenState;
            }
        }
        return GPayTokenState.UNKNOWN;
    }

}
