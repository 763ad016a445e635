package com.selviren.imagecolors;

public final class R {

    private R() {
        // Utility class
    }
}
