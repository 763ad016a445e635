package com.selviren.mobile.sdk.core.natives.browser.customtabs

/** How a Custom Tab is opened: through a connection to the browser's service, or by a plain intent. */
enum class CustomTabsLaunchMode {
    SERVICE_CONNECTION,
    DIRECT_INTENT
}
