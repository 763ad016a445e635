/*
 * Turns engine, navigation, checkout, component, window and tab events into BridgeEvent values
 * that carry a React Native map payload, with one toBridgeEvent overload per event type. The
 * compiler picks the overload from the static type of the argument, so a caller holding only a
 * supertype must narrow it first. Every call builds a fresh map with Arguments.createMap or
 * Arguments.makeNativeMap, and no state is kept between calls. The page events share the private
 * PageData.toWritableMap helper for url, host and title. Event names and payload keys live as
 * constants in the companion object, and several of those keys share the same string value.
 */
package com.selviren.klarnabrowser.reactbridge.adapters

import com.facebook.react.bridge.Arguments
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.features.events.Navigation
import com.selviren.klarnabrowser.features.events.OnAllTabsClosed
import com.selviren.klarnabrowser.features.events.OnBrowserMessage
import com.selviren.klarnabrowser.features.events.OnCheckoutError
import com.selviren.klarnabrowser.features.events.OnCheckoutEvent
import com.selviren.klarnabrowser.features.events.OnCheckoutFullscreenEvent
import com.selviren.klarnabrowser.features.events.OnComponentPresented
import com.selviren.klarnabrowser.features.events.OnComponentTapped
import com.selviren.klarnabrowser.features.events.OnEngineCreated
import com.selviren.klarnabrowser.features.events.OnEngineDestroyed
import com.selviren.klarnabrowser.features.events.OnEnginePaused
import com.selviren.klarnabrowser.features.events.OnEngineResumed
import com.selviren.klarnabrowser.features.events.OnExternalMessageEvent
import com.selviren.klarnabrowser.features.events.OnLongPressMenuItemClicked
import com.selviren.klarnabrowser.features.events.OnNativeUrlAssessmentError
import com.selviren.klarnabrowser.features.events.OnNativeUrlAssessmentResult
import com.selviren.klarnabrowser.features.events.OnServerTrustUpdate
import com.selviren.klarnabrowser.features.events.OnTabClosed
import com.selviren.klarnabrowser.features.events.OnUserInteractingUpdated
import com.selviren.klarnabrowser.features.events.OnWindowClose
import com.selviren.klarnabrowser.features.events.OnWindowOpen
import com.selviren.klarnabrowser.features.navigation.models.NavigationError

/**
 * Has no fields, so one instance can serve any number of callers, and calls can come in any order.
 */
class BridgeEventMapper {

    fun toBridgeEvent(event: OnBrowserMessage): BridgeEvent =
        Arguments.createMap().let { payload ->
            payload.putString(KEY_ID, event.engineId)
            // The raw message string is passed through as is, and nothing here parses it.
            payload.putString(KEY_DATA, event.message)
            // The event name goes into the payload as well as into BridgeEvent.name, so a listener
            // that gets only the map can still tell what kind of message it is.
            payload.putString(KEY_EVENT, EVENT_JS_MESSAGE)
            BridgeEvent(name = EVENT_JS_MESSAGE, arguments = payload)
        }

    /**
     * Builds a two-level payload, with url, host and an integer errorCode at the top and a nested
     * "error" map that holds the type, the message and the code as strings. For example, an HTTP
     * error with statusCode 404 and reasonPhrase "Not Found" gives a nested map of type
     * "HttpError", message "Not Found" and code "404".
     */
    fun toBridgeEvent(event: Navigation.OnLoadingError): BridgeEvent {
        val eventPayload = Arguments.createMap().apply {
            putString(KEY_ERROR_URL, event.error.url)
            putString(KEY_ERROR_HOST, event.error.host)
            // The top-level errorCode always comes from the shared code property, whatever the
            // subtype, while the nested code below depends on the subtype.
            putInt(KEY_ERROR_CODE, event.error.code)
        }
        val errorPayload = Arguments.createMap()
        when (val error = event.error) {
            is NavigationError.Default -> errorPayload.apply {
                putString(KEY_ERROR_MAP_TYPE, ERROR_TYPE_DEFAULT)
                putString(KEY_ERROR_MAP_MESSAGE, error.description)
                // Codes are turned into strings in the nested map, so listeners compare them as
                // text rather than as numbers.
                putString(KEY_ERROR_MAP_CODE, error.code.toString())
            }

            is NavigationError.HTTP -> errorPayload.apply {
                putString(KEY_ERROR_MAP_TYPE, ERROR_TYPE_HTTP)
                putString(KEY_ERROR_MAP_MESSAGE, error.reasonPhrase)
                // For HTTP errors the nested code is the status code, not the shared code property
                // that was written to the top level above.
                putString(KEY_ERROR_MAP_CODE, error.statusCode.toString())
            }

            is NavigationError.SSL -> errorPayload.apply {
                putString(KEY_ERROR_MAP_TYPE, ERROR_TYPE_SSL)
                // SSL errors get no message key, so a listener must not expect "message" to be
                // there for type "SslError".
                putString(KEY_ERROR_MAP_CODE, error.code.toString())
            }

            else -> {}
        }
        // For any subtype outside the three handled above, the nested map is still attached, but
        // it is empty.
        eventPayload.putMap(KEY_ERROR, errorPayload)
        return BridgeEvent(name = EVENT_ON_PAGE_ERROR, arguments = eventPayload)
    }

    /**
     * Started, finished, host and title events all carry the same url, host and title payload and
     * differ only in their event name.
     */
    fun toBridgeEvent(event: Navigation.OnPageStarted) =
        BridgeEvent(name = EVENT_ON_PAGE_STARTED, arguments = event.pageData.toWritableMap())

    fun toBridgeEvent(event: Navigation.OnPageFinished) =
        BridgeEvent(name = EVENT_ON_PAGE_FINISHED, arguments = event.pageData.toWritableMap())

    /**
     * A reload carries only the engine id, with no page data.
     */
    fun toBridgeEvent(event: Navigation.OnPageReloaded): BridgeEvent =
        Arguments.createMap().let { eventPayload ->
            eventPayload.putString(KEY_ENGINE_ID, event.engineId)
            BridgeEvent(name = EVENT_ON_PAGE_RELOADED, arguments = eventPayload)
        }

    fun toBridgeEvent(event: Navigation.OnUrlUpdate) =
        BridgeEvent(
            name = EVENT_ON_URL_UPDATE,
            arguments = event.pageData.toWritableMap().apply {
                // The history entries are merged flat into the page map instead of being nested,
                // so any history key named url, host or title would collide with the page fields.
                merge(Arguments.makeNativeMap(event.backForwardHistory.toMap()))
            }
        )

    fun toBridgeEvent(event: Navigation.OnHostUpdate) =
        BridgeEvent(name = EVENT_ON_HOST_UPDATE, arguments = event.pageData.toWritableMap())

    fun toBridgeEvent(event: Navigation.OnTitleUpdate) =
        BridgeEvent(name = EVENT_ON_TITLE_UPDATE, arguments = event.pageData.toWritableMap())

    /**
     * Carries only the two back and forward flags, and no url or engine id.
     */
    fun toBridgeEvent(event: Navigation.OnNavigationUpdate) =
        BridgeEvent(
            name = EVENT_ON_NAVIGATION_UPDATED,
            arguments = Arguments.createMap().apply {
                putBoolean(KEY_CAN_GO_BACK, event.canGoBack)
                putBoolean(KEY_CAN_GO_FORWARD, event.canGoForward)
            }
        )

    /**
     * Builds the url, host and title map from PageData for the page events above.
     */
    private fun PageData.toWritableMap() =
        Arguments.createMap().apply {
            putString(KEY_URL, url)
            putString(KEY_HOST, host)
            putString(KEY_TITLE, title)
        }

    /**
     * Created, resumed and paused all carry just the engine id under "engineId" and differ only in
     * their event name.
     */
    fun toBridgeEvent(event: OnEngineCreated) =
        BridgeEvent(
            name = EVENT_ON_ENGINE_CREATED,
            arguments = Arguments.createMap().apply { putString(KEY_ENGINE_ID, event.engineId) }
        )

    fun toBridgeEvent(event: OnEngineResumed) =
        BridgeEvent(
            name = EVENT_ON_ENGINE_RESUMED,
            arguments = Arguments.createMap().apply { putString(KEY_ENGINE_ID, event.engineId) }
        )

    fun toBridgeEvent(event: OnEnginePaused) =
        BridgeEvent(
            name = EVENT_ON_ENGINE_PAUSED,
            arguments = Arguments.createMap().apply { putString(KEY_ENGINE_ID, event.engineId) }
        )

    fun toBridgeEvent(event: OnEngineDestroyed) =
        BridgeEvent(
            name = EVENT_ON_ENGINE_DESTROYED,
            arguments = Arguments.createMap().apply {
                putString(KEY_ENGINE_ID, event.engineId)
                // Lets listeners tell a destroy that the user caused apart from one the engine did
                // itself.
                putBoolean(KEY_KILLED_BY_USER, event.killedByUser)
            }
        )

    fun toBridgeEvent(event: OnUserInteractingUpdated) =
        BridgeEvent(
            name = EVENT_ON_USER_INTERACTING_UPDATED,
            arguments = Arguments.createMap().apply { putBoolean(KEY_INTERACTING, event.interacting) }
        )

    fun toBridgeEvent(event: OnExternalMessageEvent) =
        BridgeEvent(
            name = EVENT_ON_EXTERNAL_MESSAGE,
            arguments = Arguments.createMap().apply {
                // Each entry becomes a top-level string field with no wrapper key, so the listener
                // sees the caller's own keys. An entry whose key was already written replaces the
                // earlier value.
                event.eventData.forEach { (k, v) ->
                    putString(k, v)
                }
            }
        )

    fun toBridgeEvent(event: OnNativeUrlAssessmentResult) =
        BridgeEvent(
            name = EVENT_ON_NATIVE_URL_ASSESSMENT_RESULT,
            arguments = Arguments.makeNativeMap(event.merchantDataPayload.toMap()).apply {
                // The url is written after the merchant data has been converted, so it replaces
                // any "url" key that the merchant data itself contained.
                putString(KEY_ERROR_URL, event.url)
            }
        )

    fun toBridgeEvent(event: OnNativeUrlAssessmentError) =
        BridgeEvent(
            name = EVENT_ON_NATIVE_URL_ASSESSMENT_ERROR,
            arguments = Arguments.createMap().apply {
                // A timeout and an error code are sent side by side, so listeners can tell a
                // timed-out assessment apart from one that failed with a code.
                putBoolean(KEY_ASSESSMENT_TIMEOUT, event.timeout)
                putInt(KEY_ASSESSMENT_ERROR_CODE, event.errorCode)
                putString(KEY_ERROR_URL, event.url)
            }
        )

    fun toBridgeEvent(event: OnServerTrustUpdate) =
        BridgeEvent(
            name = EVENT_ON_SERVER_TRUST_UPDATED,
            arguments = Arguments.createMap().apply {
                putBoolean(KEY_IS_TRUSTED_HOST, event.isTrustedHost)
            }
        )

    fun toBridgeEvent(event: OnCheckoutEvent) =
        BridgeEvent(
            name = KCO_EVENT_NAME_CHECKOUT_EVENT,
            arguments = Arguments.createMap().apply {
                // Whatever exception makeNativeMap throws is caught by runCatching below, so a bad
                // value never stops the event from being sent.
                putString(KEY_CHECKOUT_EVENT_NAME, event.eventName)
                // Params that can't be converted are sent as an empty map
                putMap(
                    KEY_CHECKOUT_EVENT_PARAMS,
                    runCatching { Arguments.makeNativeMap(event.params) }.getOrElse { Arguments.createMap() }
                )
            }
        )

    fun toBridgeEvent(event: OnCheckoutFullscreenEvent) =
        BridgeEvent(
            name = KCO_EVENT_NAME_CHECKOUT_FULLSCREEN_EVENT,
            arguments = Arguments.createMap().apply {
                // Uses the same "eventName" key as the plain checkout event, but the event name
                // passed to BridgeEvent is a different one.
                putString(KEY_CHECKOUT_FULLSCREEN_EVENT_NAME, event.eventName)
            }
        )

    fun toBridgeEvent(event: OnCheckoutError) =
        BridgeEvent(
            name = KCO_EVENT_NAME_CHECKOUT_ERROR,
            arguments = Arguments.createMap().apply {
                putString(KEY_CHECKOUT_ERROR_NAME, event.name)
                putString(KEY_CHECKOUT_ERROR_MESSAGE, event.message)
                // A null session id becomes an empty string, so listeners always get a string and
                // never null.
                putString(KEY_CHECKOUT_ERROR_SESSION_ID, event.sessionId ?: "")
            }
        )

    fun toBridgeEvent(event: OnComponentPresented) =
        BridgeEvent(
            name = EVENT_ON_COMPONENT_PRESENTED,
            arguments = Arguments.createMap().apply {
                // The component id is unwrapped to its raw value, and presented and tapped differ
                // only in their event name.
                putString(KEY_COMPONENT_ID, event.id.value)
            }
        )

    fun toBridgeEvent(event: OnComponentTapped) =
        BridgeEvent(
            name = EVENT_ON_COMPONENT_TAPPED,
            arguments = Arguments.createMap().apply {
                putString(KEY_COMPONENT_ID, event.id.value)
            }
        )

    fun toBridgeEvent(event: OnLongPressMenuItemClicked) =
        BridgeEvent(
            name = EVENT_LONG_PRESS_MENU_ITEM_CLICKED,
            arguments = Arguments.createMap().apply {
                putString(KEY_COMPONENT_ID, event.id.value)
                // Reuses the "url" key constant from the error keys, so the field is named "url"
                // here too.
                putString(KEY_ERROR_URL, event.url)
            }
        )

    fun toBridgeEvent(event: OnWindowOpen) =
        BridgeEvent(
            name = EVENT_WINDOW_OPEN,
            arguments = Arguments.createMap().apply {
                putString(KEY_PARENT_ENGINE_ID, event.parentEngineId)
                putString(KEY_CHILD_ENGINE_ID, event.childEngineId)
            }
        )

    /**
     * The argument only picks this overload. The payload is always an empty map.
     */
    @Suppress("UNUSED_PARAMETER")
    fun toBridgeEvent(ignored: OnWindowClose) =
        BridgeEvent(
            name = EVENT_WINDOW_CLOSE,
            arguments = Arguments.createMap()
        )

    fun toBridgeEvent(event: OnTabClosed) =
        BridgeEvent(
            name = TAB_CLOSED,
            arguments = Arguments.createMap().apply {
                // Closing a single tab names its engine, but closing all tabs below sends an empty
                // payload.
                putString(KEY_ENGINE_ID, event.engineId)
            }
        )

    /**
     * As with window close, the parameter serves only to choose the overload.
     */
    @Suppress("UNUSED_PARAMETER")
    fun toBridgeEvent(event: OnAllTabsClosed) =
        BridgeEvent(
            name = ALL_TABS_CLOSED,
            arguments = Arguments.createMap()
        )

    /**
     * Several keys share the same string, namely KEY_ID and KEY_COMPONENT_ID as "id", both
     * event-name keys as "eventName", KEY_URL and KEY_ERROR_URL as "url", and KEY_ERROR_CODE and
     * KEY_ASSESSMENT_ERROR_CODE as "errorCode". Renaming one of them leaves the others unchanged
     * and splits keys that listeners now read as one.
     */
    companion object {
        private const val EVENT_ON_PAGE_STARTED = "LOADING_STARTED"
        private const val EVENT_ON_PAGE_ERROR = "LOADING_FAILED"
        private const val EVENT_ON_PAGE_FINISHED = "LOADING_FINISHED"
        private const val EVENT_ON_PAGE_RELOADED = "PAGE_RELOADED"
        private const val EVENT_ON_URL_UPDATE = "URL_UPDATED"
        private const val KEY_URL = "url"
        private const val EVENT_ON_HOST_UPDATE = "HOST_UPDATED"
        private const val KEY_HOST = "host"
        private const val KEY_TITLE = "title"
        private const val EVENT_ON_TITLE_UPDATE = "TITLE_UPDATED"
        private const val EVENT_ON_NAVIGATION_UPDATED = "NAVIGATION_UPDATED"
        private const val KEY_CAN_GO_BACK = "canGoBack"
        private const val KEY_CAN_GO_FORWARD = "canGoForward"
        private const val EVENT_JS_MESSAGE = "JS_MESSAGE"
        private const val KEY_ID = "id"
        private const val KEY_DATA = "data"
        private const val KEY_EVENT = "event"
        private const val EVENT_ON_EXTERNAL_MESSAGE = "EXTERNAL"
        private const val EVENT_ON_ENGINE_CREATED = "ENGINE_CREATED"
        private const val EVENT_ON_ENGINE_RESUMED = "ENGINE_RESUMED"
        private const val EVENT_ON_ENGINE_PAUSED = "ENGINE_PAUSED"
        private const val EVENT_ON_ENGINE_DESTROYED = "ENGINE_DESTROYED"
        // The keys that are not private can be read from outside the class, so changing their
        // values changes what other code reads as well as the payloads built here.
        const val KEY_KILLED_BY_USER = "killedByUser"
        private const val EVENT_ON_USER_INTERACTING_UPDATED = "USER_INTERACTING_UPDATED"
        private const val KEY_INTERACTING = "interacting"
        const val KEY_ENGINE_ID = "engineId"
        private const val KEY_CHECKOUT_EVENT_NAME = "eventName"
        private const val KEY_CHECKOUT_EVENT_PARAMS = "eventParams"
        private const val KCO_EVENT_NAME_CHECKOUT_EVENT = "CHECKOUT_EVENT"
        private const val KCO_EVENT_NAME_CHECKOUT_FULLSCREEN_EVENT = "CHECKOUT_FULLSCREEN_EVENT"
        private const val EVENT_ON_COMPONENT_PRESENTED = "COMPONENT_PRESENTED"
        private const val EVENT_ON_COMPONENT_TAPPED = "COMPONENT_TAPPED"
        private const val EVENT_LONG_PRESS_MENU_ITEM_CLICKED = "LONG_PRESS_MENU_ITEM_CLICKED"
        const val KEY_COMPONENT_ID = "id"
        private const val KEY_CHECKOUT_FULLSCREEN_EVENT_NAME = "eventName"
        private const val KEY_CHECKOUT_ERROR_NAME = "name"
        private const val KEY_CHECKOUT_ERROR_MESSAGE = "message"
        private const val KEY_CHECKOUT_ERROR_SESSION_ID = "sessionId"
        private const val KCO_EVENT_NAME_CHECKOUT_ERROR = "CHECKOUT_ERROR"
        private const val EVENT_ON_NATIVE_URL_ASSESSMENT_RESULT = "NATIVE_URL_ASSESSMENT_RESULT"
        private const val EVENT_ON_NATIVE_URL_ASSESSMENT_ERROR = "NATIVE_URL_ASSESSMENT_ERROR"
        private const val EVENT_ON_SERVER_TRUST_UPDATED = "SERVER_TRUST_UPDATED"
        const val KEY_IS_TRUSTED_HOST = "isTrustedHost"
        private const val EVENT_WINDOW_OPEN = "ON_WINDOW_OPEN"
        private const val KEY_PARENT_ENGINE_ID = "parentEngineId"
        private const val KEY_CHILD_ENGINE_ID = "childEngineId"
        private const val EVENT_WINDOW_CLOSE = "ON_WINDOW_CLOSE"
        private const val TAB_CLOSED = "TAB_CLOSED"
        private const val ALL_TABS_CLOSED = "ALL_TABS_CLOSED"

        // These keys are used only by the native URL assessment error payload.
        const val KEY_ASSESSMENT_TIMEOUT = "timeout"
        const val KEY_ASSESSMENT_ERROR_CODE = "errorCode"

        // Top-level keys of the page error payload, next to the keys of its nested "error" map.
        const val KEY_ERROR = "error"
        const val KEY_ERROR_URL = "url"
        const val KEY_ERROR_HOST = "host"
        const val KEY_ERROR_CODE = "errorCode"
        const val KEY_ERROR_MAP_TYPE = "type"
        const val KEY_ERROR_MAP_MESSAGE = "message"
        const val KEY_ERROR_MAP_CODE = "code"

        // Values written to the nested "type" field, which listeners can match on to decide
        // whether "message" should be present.
        const val ERROR_TYPE_HTTP = "HttpError"
        const val ERROR_TYPE_SSL = "SslError"
        const val ERROR_TYPE_DEFAULT = "Error"
    }
}
