package com.selviren.klarnabrowser.engine

import com.selviren.klarnabrowser.engine.data.EngineCookieManager
import com.selviren.klarnabrowser.engine.data.EngineStorage

/**
 * Provides a predetermined browser engine according to the configuration set
 * @see BrowserEngine
 * @see EngineType
 * */
interface EngineProvider {
    fun get(settings: EngineSettings, engineType: EngineType): BrowserEngine
    /**
     * Unlike get, the engine id is supplied by the caller here.
     */
    fun getWithId(settings: EngineSettings, engineType: EngineType, engineId: String): BrowserEngine
    val cookieManager: EngineCookieManager
    val storage: EngineStorage
    val permissionHandler: EnginePermissionHandler
    fun setWindowRequestHandler(windowRequestHandler: WindowRequestHandler)
}
