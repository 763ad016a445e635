package com.selviren.mobile.sdk.core.natives.browser.customtabs

/** Where a Custom Tab is in its life. */
enum class CustomTabsState {
    PREPARED,
    WARMED_UP,
    LAUNCHED,
    SHOWN,
    HIDDEN,
    MINIMIZED,
    DISCONNECTED
}
