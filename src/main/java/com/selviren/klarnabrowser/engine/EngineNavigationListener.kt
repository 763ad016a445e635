package com.selviren.klarnabrowser.engine

import com.selviren.klarnabrowser.engine.models.BrowserError
import com.selviren.klarnabrowser.engine.models.PageData

/**
 * Engine listener that allows communication with the client being engine-agnostic
 * */
interface EngineNavigationListener {
    /**
     * Notify [data] as soon as a page is started
     * @param data to notify
     * @param engineId is the id of the engine that has started the page
     * */
    fun onPageStarted(
        data: PageData,
        engineId: String,
    ) = Unit

    /**
     * Notify [data] as soon as a page is finished
     * @param data to notify
     * @param engineId is the id of the engine that has finished the page
     * */
    fun onPageFinished(
        data: PageData,
        engineId: String,
    ) = Unit

    /**
     * Notify the [newProgress] as the progress of a page load
     * @param newProgress to notify
     * @param engineId is the id of the engine that is loading the page
     * */
    fun onPageProgressChanged(
        newProgress: Int,
        engineId: String,
    ) = Unit

    /**
     * Notify if the engine can go back or forward in the history
     * @param canGoBack to notify if the engine can go back
     * @param canGoForward to notify if the engine can go forward
     * @param pageData to notify the current page
     * @param engineId is the id of the engine that is loading the page
     * */
    fun onNavigationStateUpdated(
        pageData: PageData,
        canGoBack: Boolean,
        canGoForward: Boolean,
        engineId: String,
    ) = Unit

    /**
     * Notify if the url has to be overridden
     * @param url to notify
     * @param engineId is the id of the engine that is trying to override the url
     * */
    fun shouldOverrideUrlLoading(
        url: String,
        engineId: String,
    ): Boolean

    /**
     * Notify when the title of the page is updated
     * @param data to notify the current page
     * */
    fun onTitleUpdate(
        data: PageData,
        engineId: String,
    ) = Unit

    /**
     * Notify when an error occurs
     * @param error to notify
     * @param engineId is the id of the engine that has the error
     * */
    fun onReceivedError(
        error: BrowserError,
        engineId: String,
    ) = Unit
}
