/*
 * Handles a web view's request to show an authentication browser by checking, in order, that no
 * Custom Tab is already open, that the 'url' param is present and matches an allowed pattern, and
 * that an Activity can be found from the message's web view, and then asking the sandbox browser
 * controller to open the URL. Every failure path answers the web view through sendResponse with
 * success "false" and a reason, and records an error event through reportError. After a successful
 * launch handleMessage returns without replying, and the inner ResultListener sends the final
 * reply later, using the sender and messageId of the original message.
 */
package com.selviren.mobile.sdk.core.natives.delegates

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.model.payload.AuthenticationBrowserPayload
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.communication.extensions.urlParam
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.di.createEvent
import com.selviren.mobile.sdk.core.di.sendEvent
import com.selviren.mobile.sdk.core.log.log
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.selviren.mobile.sdk.core.natives.browser.SandboxBrowserController
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.platform.findActivity
import com.selviren.mobile.sdk.core.util.platform.getQueryValue

/**
 * Delegate to handle messages sent for action "showAuthenticationBrowser":
 * 1. Opens a Custom Tab in the given URL comming from the param 'url',
 * 2. Handles the result with [ResultListener.onActivityResult]:
 * 2.1 In case of authentication success, returns a message with 'success' set as true.
 * 2.2 In case of authentication failure, returns a message with 'success' set as false.
 */
internal class AuthenticationBrowserDelegate : NativeFunctionsDelegate, SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    /**
     * Only this exact, case-sensitive action string matches. handleMessage repeats the check, so a
     * direct call with another action is logged and dropped without any reply.
     */
    override fun canHandleMessage(message: WebViewMessage): Boolean {
        return (message.action == "showAuthenticationBrowser")
    }

    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        if (canHandleMessage(message).not()) {
            log(
                logEntry = "handleMessage: Can only handle messages with action showAuthenticationBrowser."
            )
            return
        }

        // The URL is read before any check so that the start event and every later error event
        // carry it in their payload, even when it is null or blank.
        val redirectUrl = urlParam(message.params)
        sendAnalyticsEvent(Analytics.Event.AUTHENTICATION_BROWSER_START, redirectUrl)

        // Don't launch another browser while a Custom Tab is already open.
        val isCustomTabsOpen: Boolean = sandboxBrowserController?.isCustomTabsOpen() ?: false
        // A tab that is already open stops processing here: the URL is not validated and no
        // listener is created. The reply's reason is "alreadyInProgress" and it has no message
        // field.
        if (isCustomTabsOpen) {
            sendResponse(
                controller = nativeFunctionsController,
                originalMessage = message,
                resultParams = mapOf(
                    "success" to "false",
                    "reason" to REASON_ALREADY_IN_PROGRESS
                )
            )

            sendAnalyticsEvent(Analytics.Event.AUTHENTICATION_BROWSER_ALREADY_IN_PROGRESS, redirectUrl)
        } else {
            // isNullOrBlank also smart-casts redirectUrl to a non-null String for the whitelist
            // check and openCustomTabs below. For example, "   " is rejected here.
            if (redirectUrl.isNullOrBlank()) {
                val errorMessage = "'url' param is missing or blank."
                sendResponse(
                    controller = nativeFunctionsController,
                    originalMessage = message,
                    resultParams = mapOf(
                        "success" to "false",
                        "reason" to "failed",
                        "message" to errorMessage
                    )
                )

                reportError("authenticationBrowserUrlMissingError", errorMessage, redirectUrl)
                return
            }

            // The redirect URL must be whitelisted.
            val isUrlWhitelisted = isUrlWhitelisted(redirectUrl)
            // The reply to a rejected URL carries only a generic text. The URL itself appears only
            // in the error event's payload.
            if (isUrlWhitelisted.not()) {
                val errorMessage = "Provided URL is not whitelisted."
                sendResponse(
                    controller = nativeFunctionsController,
                    originalMessage = message,
                    resultParams = mapOf(
                        "success" to "false",
                        "reason" to "failed",
                        "message" to errorMessage
                    )
                )

                reportError("authenticationBrowserUrlNotWhitelistedError", errorMessage, redirectUrl)
                return
            }

            // A missing wrapper or web view makes this null, as does findActivity returning null.
            // All of these reach the run branch below.
            val activity: Activity? = message.wrapper?.webView?.findActivity()
            activity?.let { activityNotNull ->
                val resultListener = ResultListener(nativeFunctionsController, message)
                // Without a sandbox browser controller nothing is opened, which counts as a failure.
                val customTabOpened: Boolean = sandboxBrowserController?.openCustomTabs(
                    context = activityNotNull,
                    uri = redirectUrl,
                    useSandboxBrowser = false,
                    resultListener = resultListener
                ) ?: false

                // A false result, including a missing controller, is reported as a failure here. On
                // true the handler returns without a reply, leaving the answer to ResultListener.
                if (customTabOpened.not()) {
                    val errorMessage = "Failed to open a custom tab."
                    sendResponse(
                        controller = nativeFunctionsController,
                        originalMessage = message,
                        resultParams = mapOf(
                            "success" to "false",
                            "reason" to "failed",
                            "message" to errorMessage
                        )
                    )

                    reportError("authenticationBrowserFailedToOpenCustomTabError", errorMessage, redirectUrl)
                    return
                }
            } ?: run {
                val errorMessage = "Failed to find an Activity to open a custom tab."
                sendResponse(
                    controller = nativeFunctionsController,
                    originalMessage = message,
                    resultParams = mapOf(
                        "success" to "false",
                        "reason" to "failed",
                        "message" to errorMessage
                    )
                )

                reportError("authenticationBrowserFoundNoActivityError", errorMessage, redirectUrl)
                return
            }
        }
    }

    /**
     * It is an inner class so it can use the outer sendResponse, sendAnalyticsEvent and
     * reportError. Each instance captures one controller and one message, so it serves a single
     * request.
     */
    inner class ResultListener(
        private val controller: NativeFunctionsController,
        private val message: WebViewMessage
    ) : SandboxBrowserController.ActivityResultListener {

        override fun onStartedActivityForResult() {
            // Do nothing when activity is started for the result.
        }

        /**
         * RESULT_OK with a data Uri is the only success. RESULT_OK without data, and any code
         * other than OK or CANCELED, send a failure reply and an error event. RESULT_CANCELED
         * sends "userCanceled" with an analytics event instead of an error event.
         */
        override fun onActivityResult(resultCode: Int, intent: Intent?) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val redirectUri = intent?.data
                    if (redirectUri != null) {
                        handleRedirect(redirectUri)
                    } else {
                        val errorMessage = "Response Intent or its data is null."
                        sendResponse(
                            controller = controller,
                            originalMessage = message,
                            resultParams = mapOf(
                                "success" to "false",
                                "reason" to "failed",
                                "message" to errorMessage
                            )
                        )

                        // The URL is read again from the original message's params because the
                        // listener does not store it.
                        reportError("authenticationBrowserMissingIntentOrDataError", errorMessage, urlParam(message.params))
                    }
                }
                Activity.RESULT_CANCELED -> {
                    sendResponse(
                        controller = controller,
                        originalMessage = message,
                        resultParams = mapOf(
                            "success" to "false",
                            "reason" to REASON_USER_CANCELED
                        )
                    )
                    sendAnalyticsEvent(Analytics.Event.AUTHENTICATION_BROWSER_USER_CANCELLED, urlParam(message.params))
                }
                else -> {
                    val errorMessage = "Authentication failed with an unknown error."
                    sendResponse(
                        controller = controller,
                        originalMessage = message,
                        resultParams = mapOf(
                            "success" to "false",
                            "reason" to "failed",
                            "message" to errorMessage
                        )
                    )

                    reportError("authenticationBrowserActivityResultError", errorMessage, urlParam(message.params))
                }
            }
        }

        override fun onActivityStartFailure(errorMessage: String?) {
            // A null message falls back to the same text used for unknown result codes, so the
            // reply always has a non-null message.
            val resolvedErrorMessage = errorMessage ?: "Authentication failed with an unknown error."
            sendResponse(
                controller = controller,
                originalMessage = message,
                resultParams = mapOf(
                    "success" to "false",
                    "reason" to "failed",
                    "message" to resolvedErrorMessage
                )
            )

            reportError("authenticationBrowserActivityStartFailureError", resolvedErrorMessage, urlParam(message.params))
        }

        /**
         * This success path sends the reply plus a REDIRECTED analytics event, and never an error
         * event.
         */
        private fun handleRedirect(uri: Uri) {
            val resultParams = buildResultParams(uri)
            sendResponse(
                controller = controller,
                originalMessage = message,
                resultParams = resultParams
            )

            sendAnalyticsEvent(Analytics.Event.AUTHENTICATION_BROWSER_REDIRECTED, urlParam(message.params))
        }

        private fun buildResultParams(uri: Uri): Map<String, String> {
            val resultParams = mutableMapOf<String, String>()
            resultParams["success"] = "true"
            resultParams["reason"] = REASON_REDIRECTED

            uri.queryParameterNames.forEach { parameterName ->
                val value = uri.getQueryValue(parameterName)
                if (value.isNullOrBlank().not()) {
                    // The check above already excludes null, so orEmpty only turns the value into
                    // a non-null String.
                    resultParams["param.$parameterName"] = value.orEmpty()
                }
            }

            return resultParams
        }
    }

    /**
     * Logs the text, then sends an event named by the caller with the URL, which may be null, in
     * its payload.
     */
    private fun reportError(name: String, errorMessage: String, redirectUrl: String?) {
        log(logEntry = errorMessage)
        sendEvent(
            createEvent(name, errorMessage)
                .withPayload(AuthenticationBrowserPayload.create(redirectUrl))
        )
    }

    private fun sendAnalyticsEvent(event: Analytics.Event, redirectUrl: String?) {
        sendEvent(
            createEvent(event)
                .withPayload(AuthenticationBrowserPayload.create(redirectUrl))
        )
    }

    /**
     * Reusing the original sender and messageId lets the web view pair this reply with its
     * request. The controller's own targetName fills the other address slot.
     */
    private fun sendResponse(
        controller: NativeFunctionsController,
        originalMessage: WebViewMessage,
        resultParams: Map<String, String>
    ) {
        val responseAction = "showAuthenticationBrowserResponse"
        val responseTarget = controller.targetName
        val responseSender = originalMessage.sender
        val responseMessageId = originalMessage.messageId

        controller.sendMessage(
            message = WebViewMessage(
                responseAction,
                responseTarget,
                responseSender,
                responseMessageId,
                params = resultParams
            ).also { it.wrapper = originalMessage.wrapper }
        )
    }

    @VisibleForTesting
    fun isUrlWhitelisted(url: String): Boolean {
        // Patterns from the configuration's feature toggles take precedence. The built-in list is
        // used only when a link in that chain is null. A configured empty list is not null, so it
        // rejects every URL.
        val whitelistedPatterns =
            configManager?.getAsset()?.configuration?.featureToggles?.authenticationBrowserFeature?.whitelistedUrls
                ?: whitelistedUrlPatterns

        // Each pattern is compiled case-insensitively on every call, and it must match the whole
        // URL because matches is used rather than containsMatchIn. A pattern that fails to compile
        // is logged and counts as no match, so one bad entry does not stop the others from being
        // tried.
        return whitelistedPatterns.any { pattern ->
            runCatching { pattern.toRegex(RegexOption.IGNORE_CASE).matches(url) }
                .getOrElse { reason ->
                    log("Failed to parse regex: $pattern. Error: ${reason.message}")
                    false
                }
        }
    }

    private companion object {
        const val REASON_USER_CANCELED = "userCanceled"
        const val REASON_FAILED = "failed"
        const val REASON_REDIRECTED = "redirected"
        const val REASON_ALREADY_IN_PROGRESS = "alreadyInProgress"

        /**
         * These fallback patterns accept only https URLs whose host ends in one of two fixed
         * domains. Any number of leading subdomain labels made of letters, digits and hyphens is
         * allowed, optionally followed by a path or query beginning with "/" or "?". An http URL,
         * or one with a port after the host, does not match.
         */
        private val whitelistedUrlPatterns = listOf(
            """^https://(([a-zA-Z0-9-]+\.)+)?klarna\.(net|com)((\/|\?).*)?$""",
            """^https://(([a-zA-Z0-9-]+\.)+)?klarnacdn\.net((\/|\?).*)?$"""
        )

        /**
         * Returns the fallback list built with listOf, which is read-only, without compiling any
         * pattern.
         */
        internal fun getWhitelistedUrlPatterns(): List<String> {
            return whitelistedUrlPatterns
        }
    }
}
