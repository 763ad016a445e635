package com.selviren.klarnabrowser.reactbridge;

public final class R {
    private R() {
    }
}
