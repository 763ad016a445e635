package com.selviren.klarnabrowser.features.navigation

import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.features.navigation.models.NavigationError
import com.selviren.klarnabrowser.features.navigation.models.NavigationUrlLoadArgs
import com.selviren.klarnabrowser.features.urlassessment.UrlAssessmentResult

/**
 * A definition of handler for navigation events of the Browser
 */
interface BrowserNavigationListener : TabsNavigationListener {

    /**
     * Called when a webpage on a tab gets loaded either by client library or client application.
     * There will be corresponding events in tab event observer.
     */
    fun onLoadUrl(url: String, engineId: String, extraArgs: NavigationUrlLoadArgs?) = Unit

    /**
     * Issued when a tab has started receiving data for a frame's main page or a subframe navigation.
     */
    fun onPageStarted(data: PageData, engineId: String) = Unit

    /**
     * Issued when a tab has completed loading a page or a frame navigation.
     */
    fun onPageFinished(data: PageData, engineId: String) = Unit

    /**
     * Issued when a tab detected a change of host.
     */
    fun onHostChanged(pageData: PageData, engineId: String) = Unit

    /**
     * Like every handler here, this defaults to a no-op, so implementers override only what they
     * need.
     */
    fun onPageProgressChanged(newProgress: Int, engineId: String) = Unit

    fun onTitleUpdate(data: PageData, engineId: String) = Unit

    /**
     * Only engineId is passed. Listeners must read any trust details from elsewhere.
     */
    fun onServerTrustUpdate(engineId: String) = Unit

    /**
     * Lets know about moving forward/backwards on the history stack (or closing).
     */
    fun onNavigationStateUpdated(canGoBack: Boolean, canGoForward: Boolean, engineId: String) = Unit

    /**
     * Both reports carry only engineId and no target URL or history data.
     */
    fun onGoBack(engineId: String) = Unit
    fun onGoForward(engineId: String) = Unit
    /**
     * This has no engineId because it concerns the whole browser rather than one tab.
     */
    fun onCloseBrowser() = Unit

    /**
     * Called when assessment of a URL completes
     */
    fun onUrlAssessmentResult(url: String, engineId: String, result: UrlAssessmentResult) = Unit

    /**
     * Lets know about page loading failures.
     * Contains a mapped error model from an untyped list of platform-specific errors.
     * Common data about error's url is supposed to be inside.
     */
    fun onLoadingFailed(error: NavigationError, engineId: String) = Unit
}
