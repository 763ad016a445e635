/*
 * Passes web component observer callbacks on to React Native as view events. Each callback picks
 * an event name from BrowserEvent, builds its payload with ArgumentsFactory and hands both to
 * publish. publish sends them through the RCTEventEmitter module of the themed context, using the
 * component's id as the target so the matching view receives them. The only state the class holds
 * is that context.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.bridge.event_publisher

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.google.gson.Gson
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.data.BrowserEvent
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.event_publisher.ArgumentsFactory.Companion.createFocusedInteractionUpdateArgument
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.event_publisher.ArgumentsFactory.Companion.createLoadingFailedArgument
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.event_publisher.ArgumentsFactory.Companion.createLoadingProgressUpdateArgument
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.event_publisher.ArgumentsFactory.Companion.createNavigationArgument
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.event_publisher.ArgumentsFactory.Companion.createScriptMessageArgument
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.event_publisher.ArgumentsFactory.Companion.createServerTrustUpdateArgument
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.event_publisher.ArgumentsFactory.Companion.createURLUpdateArgument
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.event_publisher.ArgumentsFactory.Companion.createUserInteractionArgument
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.event_publisher.ArgumentsFactory.Companion.createWebComponentIdArgument
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentObserver
import com.selviren.shoppingwebcomponentlib.webcomponent.model.WebComponentURL

internal class WebComponentBridgePublisher(private val reactContext: ThemedReactContext) : WebComponentObserver {

    /**
     * This only defers to the observer interface's default, so unlike the other callbacks it sends
     * nothing through publish.
     */
    override fun onExternalScriptMessage(component: WebComponent, map: Map<String, String>, gson: Gson) {
        super.onExternalScriptMessage(component, map, gson)
    }

    /**
     * arguments defaults to null, so an event can be sent with no payload. The emitter module is
     * fetched from the context again on every call.
     */
    private fun publish(
        webComponent: WebComponent,
        commandName: String,
        arguments: WritableMap? = null,
    ) {
        reactContext.getJSModule(RCTEventEmitter::class.java)
            .receiveEvent(webComponent.id, commandName, arguments)
    }


    override fun onNavigationUpdate(webComponent: WebComponent, canGoBack: Boolean, canGoForward: Boolean) {
        publish(
            webComponent,
            BrowserEvent.RN_ON_NAVIGATION_UPDATE.value,
            createNavigationArgument(canGoBack, canGoForward)
        )
    }

    override fun onLoadingStarted(webComponent: WebComponent, url: WebComponentURL) =
        publish(webComponent, BrowserEvent.RN_ON_LOADING_STARTED.value, createURLUpdateArgument(url))

    override fun onLoadingFinished(webComponent: WebComponent, url: WebComponentURL) =
        publish(webComponent, BrowserEvent.RN_ON_LOADING_FINISHED.value, createURLUpdateArgument(url))

    override fun onLoadingFailed(webComponent: WebComponent, error: Map<String, Any>) =
        publish(webComponent, BrowserEvent.RN_ON_LOADING_FAILED.value, createLoadingFailedArgument(error))

    /**
     * The raw percentage is scaled in the payload, so 80 arrives in JavaScript as 0.8.
     */
    override fun onLoadingProgressUpdate(webComponent: WebComponent, newProgress: Int) =
        publish(webComponent, BrowserEvent.RN_ON_LOADING_PROGRESS_UPDATE.value, createLoadingProgressUpdateArgument(newProgress))

    override fun onURLUpdate(webComponent: WebComponent, url: WebComponentURL) =
        publish(webComponent, BrowserEvent.RN_ON_URL_UPDATE.value, createURLUpdateArgument(url))

    override fun onHostUpdate(webComponent: WebComponent, url: WebComponentURL) =
        publish(webComponent, BrowserEvent.RN_ON_HOST_UPDATE.value, createURLUpdateArgument(url))

    override fun onServerTrustUpdate(webComponent: WebComponent, isTrusted: Boolean) =
        publish(webComponent, BrowserEvent.RN_ON_SERVER_TRUST_UPDATE.value, createServerTrustUpdateArgument(isTrusted))

    override fun onFocusedInteractionUpdate(webComponent: WebComponent, focused: Boolean) =
        publish(webComponent, BrowserEvent.RN_ON_FOCUSED_INTERACTION_UPDATE.value, createFocusedInteractionUpdateArgument(focused))

    /**
     * The message map becomes the payload as it is, with its own keys.
     */
    override fun onScriptMessage(webComponent: WebComponent, message: Map<String, Any>) =
        publish(webComponent, BrowserEvent.RN_ON_SCRIPT_MESSAGE.value, createScriptMessageArgument(message))

    override fun onUserInteractionUpdate(webComponent: WebComponent, interacting: Boolean) =
        publish(webComponent, BrowserEvent.RN_ON_USER_INTERACTION_UPDATE.value, createUserInteractionArgument(interacting))

    /**
     * This has no override, so it is not an observer callback and must be called directly. The
     * string id becomes payload data, while webComponent.id stays the event target.
     */
    fun onWebComponentId(webComponent: WebComponent, id: String) =
        publish(webComponent, BrowserEvent.RN_ON_WEB_COMPONENT_ID.value, createWebComponentIdArgument(id))

}
