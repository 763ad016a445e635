package com.selviren.klarnabrowser.engine

/**
 * Handles the permission requests for the engine.
 * */
interface EnginePermissionHandler {

    /**
     * The decision arrives through onPermissionHandled instead of a return value.
     */
    fun requestPermission(permission: EnginePermissionRequest, onPermissionHandled: (Boolean) -> Unit)
    fun clearAllGeolocationPermissions()
    fun clearGeolocationPermissionFor(url: String)
    fun dismissGeolocationRequest()
}
