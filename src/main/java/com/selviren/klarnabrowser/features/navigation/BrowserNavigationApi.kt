package com.selviren.klarnabrowser.features.navigation

import com.selviren.klarnabrowser.engine.EngineNavigationListener
import com.selviren.klarnabrowser.features.navigation.models.NavigationState
import com.selviren.klarnabrowser.features.navigation.models.NavigationUrlLoadArgs

/**
 * Interface that defines a public API for navigating commands and state to the Browser
 */
interface BrowserNavigationApi : EngineNavigationListener {

    /**
     * @return current web-view navigation state. Mutable.
     */
    var currentState: NavigationState

    /**
     * Load an URL via browser, to leave it to handle according to configuration policies
     *
     * @param url url to be checked and loaded in the browser
     * @param extraArgs optional additional arguments when loading an url
     */
    fun loadUrl(url: String, engineId: String, extraArgs: NavigationUrlLoadArgs? = null)

    /**
     * Navigates Browser back
     */
    fun goBack(engineId: String)

    /**
     * Navigates Browser forward
     */
    fun goForward(engineId: String)

    /**
     * Reloads current page and URL
     */
    fun reload(engineId: String)

    /**
     * Stops current page loading
     */
    fun stop(engineId: String)

    /**
     * Lets know navigation layer about closing the browser
     */
    fun onCloseBrowser()

    /**
     * Allows adding more observers interested in browser navigation state change
     */
    fun addNavigationListener(browserNavigationListener: BrowserNavigationListener)
}
