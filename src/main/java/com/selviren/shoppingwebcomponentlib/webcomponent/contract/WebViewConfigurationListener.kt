package com.selviren.shoppingwebcomponentlib.webcomponent.contract

/**
 * No method here has a default body, so every implementer must handle all four settings.
 */
interface WebViewConfigurationListener {
    /**
     * onSetInterceptionEnabled will be called when a webview has been updated with
     * the intention to enable/disable interception and call
     * [shouldInterceptRequest] event when a web resource is being requested during
     * the runtime of the web view.
     */
    fun onSetInterceptionEnabled(enabled: Boolean)

    /**
     * onOverrideKeyboardToolbar will be called when a webview has been updated with
     * the intention to override the android keyboard toolbar with Webview's HTML and CSS.
     */
    fun onOverrideKeyboardToolbar(overrideKeyboardToolbar: Boolean)

    /**
     * onSetKeyboardFocusEnabled will be called when a webview has been updated with
     * the intention to override the android keyboard focus.
     */
    fun onSetKeyboardFocusEnabled(enabled: Boolean)

    /**
     * onSetUserAgentSuffix will be called when a webview has been updated with
     * the intention to override the android user agent suffix.
     */
    fun onSetUserAgentSuffix(userAgentSuffix: String?, version: String)
}
