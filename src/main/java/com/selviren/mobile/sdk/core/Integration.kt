package com.selviren.mobile.sdk.core

/** How the app integrates the SDK; the flag tells a wrapper of another component from the product itself. */
sealed class Integration(val isWrapped: Boolean) {
    class Hybrid(isWrapped: Boolean) : Integration(isWrapped)
    class Checkout(isWrapped: Boolean) : Integration(isWrapped)
}
