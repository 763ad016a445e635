package com.selviren.klarnabrowser.proxy;

public final class R {
    private R() {
    }
}
