/*
 * Builds the React Native WritableMap payloads that go with bridge events. Each companion function
 * takes plain Kotlin values and stores them under fixed keys, which the JavaScript listener must
 * read by the same names. The class keeps no state, so its functions can be called in any order
 * and each call returns a new map.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.bridge.event_publisher

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.selviren.shoppingwebcomponentlib.webcomponent.model.WebComponentURL

class ArgumentsFactory {

    /**
     * Changing any key string below changes the payload contract with the JavaScript side for
     * every event that uses it.
     */
    companion object {
        private const val KEY_ID = "id"
        private const val KEY_CAN_GO_BACK = "canGoBack"
        private const val KEY_CAN_GO_FORWARD = "canGoForward"
        private const val KEY_TITLE = "title"
        private const val KEY_URL = "url"
        private const val KEY_HOST = "host"
        private const val KEY_IS_TRUSTED_HOST = "isTrustedHost"
        private const val USER_INTERACTION = "interacting"
        private const val KEY_FOCUSED_INTERACTION = "focused"
        private const val KEY_LOADING_PROGRESS_UPDATE = "progress"

        fun createWebComponentIdArgument(id: String): WritableMap = Arguments.createMap().apply {
            putString(KEY_ID, id)
        }

        fun createNavigationArgument(canGoBack: Boolean, canGoForward: Boolean): WritableMap = Arguments.createMap().apply {
            putBoolean(KEY_CAN_GO_BACK, canGoBack)
            putBoolean(KEY_CAN_GO_FORWARD, canGoForward)
        }

        fun createLoadingProgressUpdateArgument(progress: Int): WritableMap = Arguments.createMap().apply {
            // Turns a 0–100 percentage into a fraction, for example 45 becomes 0.45. The 100.0
            // literal forces floating-point division; with 100 the result would be 0 for anything
            // below 100.
            putDouble(KEY_LOADING_PROGRESS_UPDATE, progress / 100.0)
        }

        /**
         * Unlike the other builders, the keys here come from the caller's map unchanged and are
         * not fixed by this class.
         */
        fun createLoadingFailedArgument(error: Map<String, Any>): WritableMap = Arguments.makeNativeMap(error)

        /**
         * The publisher uses this one payload for loading started, loading finished, URL and host
         * updates, so listeners can tell those events apart only by the event name.
         */
        fun createURLUpdateArgument(url: WebComponentURL): WritableMap = Arguments.createMap().apply {
            putString(KEY_URL, url.url.toString())
            putString(KEY_HOST, url.host)
            putString(KEY_TITLE, url.title)
        }

        fun createServerTrustUpdateArgument(isTrustedHost: Boolean): WritableMap = Arguments.createMap().apply {
            putBoolean(KEY_IS_TRUSTED_HOST, isTrustedHost)
        }

        fun createFocusedInteractionUpdateArgument(focused: Boolean): WritableMap = Arguments.createMap().apply {
            putBoolean(KEY_FOCUSED_INTERACTION, focused)
        }

        /**
         * Keys are passed through as given, as in the loading-failed payload.
         */
        fun createScriptMessageArgument(message: Map<String, Any>): WritableMap = Arguments.makeNativeMap(message)

        fun createUserInteractionArgument(interaction: Boolean): WritableMap = Arguments.createMap().apply {
            putBoolean(USER_INTERACTION, interaction)
        }

        /**
         * Copies every entry as a string value, so the result has the same keys as the input map.
         */
        fun createExternalScriptMessageMap(message: Map<String, String>) = Arguments.createMap().apply {
            message.forEach { (k, v) -> putString(k, v) }
        }
    }

}
