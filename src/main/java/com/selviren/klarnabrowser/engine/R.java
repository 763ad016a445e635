package com.selviren.klarnabrowser.engine;

public final class R {
    private R() {
    }
}
