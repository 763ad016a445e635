package com.selviren.shoppingwebcomponentlib.webcomponent.api

/**
 * Represents Navigation API for the web component.
 */
public interface WebComponentNavigationAPI {

    /**
     * Method to reload the URL in the observing web view.
     */
    public fun reload()

    /**
     * Method to stop the current loading.
     */
    public fun stopLoading()

    /**
     * Method to load the previous content on the web view, if its possible.
     */
    public fun goBack()

    /**
     * Method to load the next content on the web view, if its possible.
     */
    public fun goForward()
}
