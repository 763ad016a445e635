package com.selviren.shoppingwebcomponentlib.webcomponent.api

import com.selviren.shoppingwebcomponentlib.webcomponent.model.WebComponentURL

/**
 * WebComponent event interface class.
 */
public interface WebComponentEventAPI {

    /**
     * Method to update the interacted focus on the web component is changed.
     * @param focused value which indicates focused on the web component.
     */
    public fun onFocusedInteractionUpdate(
        focused: Boolean
    )

    /**
     * Method to update the host of the web component.
     * @param url URL holding the host.
     */
    public fun onHostUpdate(
        url: WebComponentURL?
    )

    /**
     * Method to indicate the web component unique identifier.
     */
    public fun onWebComponentId()

    /**
     * Method to indicate the loading of the web view is fail.
     * @param error fault explanation if the web view is failed to load
     */
    public fun onLoadingFailed(error: Map<String, Any>)

    /**
     * Method to indicate the the loading of the web view is finish.
     */
    public fun onLoadingFinished()

    /**
     * Method to update the loading is in progress.
     * @param newProgress updated loading value.
     */
    public fun onLoadingProgressUpdate(
        newProgress: Int
    )

    /**
     * Method to indicate the the loading of the web view is started.
     */
    public fun onLoadingStarted()

    /**
     * Method to update the web view status.
     */
    public fun onNavigationUpdate()

    /**
     * Method to deliver a script message.
     * @param message update the script message.
     */
    public fun onScriptMessage(message: Map<String, Any>)

    /**
     * Method to update the trusting of the server.
     * @param isTrusted update the trusted server indication.
     */
    public fun onServerTrustUpdate(
        isTrusted: Boolean
    )

    /**
     * Method to update the WebComponent URL.
     * @param url of the web to be updated.
     */
    public fun onURLUpdate(
        url: WebComponentURL?
    )
}
