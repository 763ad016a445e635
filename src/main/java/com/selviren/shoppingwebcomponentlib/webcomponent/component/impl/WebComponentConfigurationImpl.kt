/*
 * Applies WebViewConfigurationListener callbacks to a shared WebComponent. Each callback sets web
 * view state or edits the interceptor list directly, and the callbacks do not depend on one
 * another.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component.impl

import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentInterceptor
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebViewConfigurationListener
import com.selviren.shoppingwebcomponentlib.webcomponent.interceptor.WCRequestInterceptor

internal class WebComponentConfigurationImpl(
    private val webComponent: WebComponent
) : WebViewConfigurationListener {
    override fun onOverrideKeyboardToolbar(overrideKeyboardToolbar: Boolean) {
        webComponent.webView.setOverrideKeyboardToolbar(overrideKeyboardToolbar)
    }

    override fun onSetKeyboardFocusEnabled(enabled: Boolean) {
        webComponent.webView.isFocusableInTouchMode = enabled
    }

    override fun onSetUserAgentSuffix(userAgentSuffix: String?, version: String) {
        // A null suffix, or a current agent string that already holds the fixed marker, resets the
        // agent to the default. Otherwise " " + suffix + version is appended with no gap between
        // suffix and version, so suffix "Shop/" with version "1.2" adds " Shop/1.2". Each later
        // call without the marker appends again.
        if (userAgentSuffix == null || webComponent.webView.getSettings().getUserAgentString().contains("Klarna")) {
            webComponent.webView.getSettings().setUserAgentString(WebComponent.DEFAULT_USER_AGENT)
        } else {
            webComponent.webView.getSettings().setUserAgentString(
                webComponent.webView.getSettings().getUserAgentString() + " " + userAgentSuffix + version
            )
        }
    }

    override fun onSetInterceptionEnabled(enabled: Boolean) {
        if (!enabled) {
            // Disabling removes only the first interceptor with this name. Enabling adds a new
            // instance on every call, so two enables followed by one disable still leave one
            // instance.
            webComponent.interceptors.find { it.name == "WCRequestInterceptor" }?.let {
                webComponent.interceptors.remove(it)
            }
        } else {
            webComponent.interceptors.add(WCRequestInterceptor())
        }
    }
}
