package com.selviren.idnow;

public final class R {

    private R() {
        // Utility class
    }
}
