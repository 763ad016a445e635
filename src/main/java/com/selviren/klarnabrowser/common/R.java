package com.selviren.klarnabrowser.common;

public final class R {
    private R() {
    }
}
