package com.selviren.nativelog;

public final class R {

    private R() {}
}
