/*
 * Logs every Custom Tabs browser callback through the SDK's `log` helper, in the form
 * "callbackName: arg, arg, ...". Most overrides call the base implementation first and then log,
 * so the base behaviour is kept and logging is added on top. The class is open, and subclasses
 * that track session state extend it and call `super`, so each event is logged before the subclass
 * handles it.
 */
package com.selviren.mobile.sdk.core.natives.browser.customtabs.callback

import android.net.Uri
import android.os.Bundle

import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.ExperimentalMinimizationCallback

import com.selviren.mobile.sdk.core.log.log

/**
 *  A [CustomTabsCallback] implementation for logging various Custom Tabs callback events.
 */
@ExperimentalMinimizationCallback
internal open class CustomTabsLoggingCallback : CustomTabsCallback() {

    override fun extraCallback(callbackName: String, args: Bundle?) {
        // The base method runs before logging, so a log line appears only once the base handling
        // has returned.
        super.extraCallback(callbackName, args)
        log("extraCallback: $callbackName, $args")
    }

    override fun extraCallbackWithResult(callbackName: String, args: Bundle?): Bundle? {
        // Logging happens before the base call here, because the base result is returned directly
        // and nothing can follow it.
        log("extraCallbackWithResult: $callbackName, $args")
        // The base result is passed back unchanged, including null, so adding logging never
        // changes what the browser receives.
        return super.extraCallbackWithResult(callbackName, args)
    }

    override fun onActivityLayout(left: Int, top: Int, right: Int, bottom: Int, visibleEdge: Int, extras: Bundle) {
        super.onActivityLayout(left, top, right, bottom, visibleEdge, extras)
        log("onActivityLayout: $left, $top, $right, $bottom, $visibleEdge, $extras")
    }

    override fun onActivityResized(height: Int, width: Int, extras: Bundle) {
        super.onActivityResized(height, width, extras)
        log("onActivityResized: $height, $width, $extras")
    }

    override fun onMessageChannelReady(extras: Bundle?) {
        super.onMessageChannelReady(extras)
        log("onMessageChannelReady: $extras")
    }

    override fun onMinimized(extras: Bundle) {
        super.onMinimized(extras)
        log("onMinimized: $extras")
    }

    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        // Subclasses reach this log line through `super.onNavigationEvent`, so the raw event code
        // is logged before any state change they make.
        log("onNavigationEvent: $navigationEvent, $extras")
    }

    override fun onPostMessage(message: String, extras: Bundle?) {
        super.onPostMessage(message, extras)
        log("onPostMessage: $message, $extras")
    }

    override fun onRelationshipValidationResult(
        relation: Int,
        requestedOrigin: Uri,
        result: Boolean,
        extras: Bundle?
    ) {
        // The relation code, requested origin, validation outcome and extras are all logged as
        // plain values, with no interpretation.
        super.onRelationshipValidationResult(relation, requestedOrigin, result, extras)
        log("onRelationshipValidationResult: $relation, $requestedOrigin, $result, $extras")
    }

    override fun onUnminimized(extras: Bundle) {
        super.onUnminimized(extras)
        log("onUnminimized: $extras")
    }

    override fun onWarmupCompleted(extras: Bundle) {
        super.onWarmupCompleted(extras)
        log("onWarmupCompleted: $extras")
    }

}
