package com.selviren.mobile;

public final class R {

    private R() {
        // Utility class
    }

    public static final class drawable {
        public static final int cardscanning_loading_klarna_inapp_sdk = 0x7f080d01;

        private drawable() {
        }
    }
}
