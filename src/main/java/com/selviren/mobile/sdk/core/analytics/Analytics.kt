/*
 * Gathers the SDK's own analytics event names in one enum, each constant carrying the camel-case
 * string an AnalyticsEvent can be created with.
 */
package com.selviren.mobile.sdk.core.analytics

object Analytics {

    /** The SDK's own analytics events, with the names they are logged under. */
    enum class Event(val eventName: String) {
        /**
         * The merchant callback events pair with MerchantCallbackInstancePayload, which names the
         * callback's class.
         */
        MERCHANT_CALLBACK_SET("merchantCallbackSet"),
        MERCHANT_CALLBACK_REMOVED("merchantCallbackRemoved"),
        AUTHENTICATION_BROWSER_START("authenticationBrowserStart"),
        AUTHENTICATION_BROWSER_ALREADY_IN_PROGRESS("authenticationBrowserAlreadyInProgress"),
        AUTHENTICATION_BROWSER_USER_CANCELLED("authenticationBrowserUserCancelled"),
        AUTHENTICATION_BROWSER_REDIRECTED("authenticationBrowserRedirected"),
        KCO_CONTROLLER_INITIALIZED("kcoControllerInitialized"),
        /**
         * These three names match the checkout view's setSnippet, resume and suspend calls, as the
         * checkout API payloads do.
         */
        KCO_API_SET_SNIPPET("kcoApiSetSnippet"),
        KCO_API_RESUME("kcoApiResume"),
        KCO_API_SUSPEND("kcoApiSuspend")
    }
}
