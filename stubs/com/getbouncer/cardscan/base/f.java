/*
 * Stand-in for the card scanning library's card network type (not served by any registry); a()
 * is the network's display name.
 */
package com.getbouncer.cardscan.base;

public enum f {
    VISA("Visa"),
    MASTERCARD("Mastercard"),
    AMEX("American Express"),
    DISCOVER("Discover"),
    UNKNOWN("Unknown");

    private final String displayName;

    f(String displayName) {
        this.displayName = displayName;
    }

    public String a() {
        return displayName;
    }
}
