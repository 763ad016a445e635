package com.selviren.klarnabrowser.features;

public final class R {
    private R() {
    }
}
