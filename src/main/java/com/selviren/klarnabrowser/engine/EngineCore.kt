package com.selviren.klarnabrowser.engine

import com.selviren.klarnabrowser.engine.listeners.EngineSslErrorListener
import com.selviren.klarnabrowser.engine.models.EngineHistoryList
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.engine.models.Script

/**
 * engineId is the value passed back to navigation listeners and request interceptors to identify
 * this engine.
 */
interface EngineCore {
    val currentHistory: EngineHistoryList
    val engineId: String
    val pageData: PageData?
    val userDefaultAgent: String
    var engineType: EngineType
    var engineState: EngineState
    var userAgent: String

    /**
     * Marks the engine instance to be reloaded
     * */
    fun markToBeReloaded()

    /**
     * Reloads the page if it was marked to be reloaded, otherwise it does nothing
     * */
    fun reloadIfNeeded()

    fun canGoBack(): Boolean
    fun canGoForward(): Boolean
    fun exportState(): String?
    /**
     * Takes a String of the same type that exportState returns.
     */
    fun importState(data: String?)

    /**
     * Go back or forward [stepsCalc] the current history
     * @param stepsCalc steps to go back or forward, if it is positive and non-zero it will go to the [forward] direction,
     * negative values they will be interpreted as going to the [back] direction
     * */
    fun goBackOrForward(stepsCalc: (String?) -> Int)

    /**
     * The handler may be null, so removing the script later is not always possible.
     */
    fun addDocumentScript(script: Script, origin: Set<String>): EngineScriptHandler?
    fun setDefaultUserAgent(ua: String)
    fun forward()
    fun back()
    fun addJavaScriptInterface(javaScriptHandler: BrowserJavaScriptInterface)
    /**
     * Defaults to a no-op callback, so the script's result is dropped unless one is given.
     */
    fun evaluateJavascript(javascript: String, valueCallBack: (String) -> Unit = {})
    fun reload()
    fun stop()
    fun pauseEngine()
    fun resumeEngine()
    fun cleanUp()
    fun setEngineRequestInterceptor(interceptor: EngineRequestInterceptor)
    fun setEngineSslErrorListener(listener: EngineSslErrorListener)

    fun setNavigationListener(navigationListener: EngineNavigationListener?)
    /**
     * withUserAgent defaults to null when only a URL is passed.
     */
    fun loadUrl(url: String, withUserAgent: String? = null)
    fun enableDebugging(enabled: Boolean)
    fun getUrl(): String?
}
