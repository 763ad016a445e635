package com.selviren.imagecropper;

public final class R {

    private R() {
        // Utility class
    }
}
