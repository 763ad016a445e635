/*
 * Names the events the native web component sends to React Native, pairing each constant with the
 * string that the JavaScript side sees as the event name.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.bridge.data

/**
 * The publisher sends value, not the constant name, so renaming a constant keeps the event the
 * same but editing its string does not.
 */
internal enum class BrowserEvent(val value: String) {
    RN_REGISTRATION_NAME("registrationName"),
    RN_ON_WEB_COMPONENT_ID("onWebComponentId"),
    RN_ON_NAVIGATION_UPDATE("onNavigationUpdate"),
    RN_ON_LOADING_PROGRESS_UPDATE("onLoadingProgressUpdate"),
    RN_ON_LOADING_STARTED("onLoadingStarted"),
    RN_ON_LOADING_FINISHED("onLoadingFinished"),
    RN_ON_LOADING_FAILED("onLoadingFailed"),
    RN_ON_URL_UPDATE("onURLUpdate"),
    RN_ON_HOST_UPDATE("onHostUpdate"),
    RN_ON_SERVER_TRUST_UPDATE("onServerTrustUpdate"),
    RN_ON_FOCUSED_INTERACTION_UPDATE("onFocusedInteractionUpdate"),
    RN_ON_SCRIPT_MESSAGE("onScriptMessage"),
    RN_ON_USER_INTERACTION_UPDATE("onUserInteractionUpdate");
}
