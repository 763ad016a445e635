package com.selviren.instorewebview;

public final class R {

    private R() {
        // Utility class
    }
}
