package com.selviren.klarnabrowser.engine

/**
 * Marker interface to add a javascript interface inside an [EngineCore] implementation
 */
interface BrowserJavaScriptInterface {
    /**
     * This is the name of the javascript object inside the web that can be accessed,
     * for example `window.<interfaceName>` it will point to the class implementing this interface
     */
    fun interfaceName(): String
}
