/*
 * Bridges web page permission requests to system runtime permission prompts and manages the
 * WebView's stored geolocation grants. Geolocation requests become a request for coarse and fine
 * location, which goes to the SystemPermissionRequester with the request's origin and id; every
 * other kind is logged and denied at once. The origin of the latest geolocation request is kept so
 * that dismissGeolocationRequest can close that prompt.
 */
package com.selviren.klarnabrowser.webviewengine.permissionhandler

import android.Manifest
import android.webkit.GeolocationPermissions
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EnginePermissionHandler
import com.selviren.klarnabrowser.engine.EnginePermissionRequest
import com.selviren.klarnabrowser.engine.SystemPermissionRequester

internal class WebViewPermissionHandler(private val permissionRequester: SystemPermissionRequester) : EnginePermissionHandler {

    /**
     * Stays null until the first geolocation request, so dismissing before then does nothing; only
     * the most recent origin is kept.
     */
    private var lastGeolocationPermissionRequestId: String? = null

    override fun clearAllGeolocationPermissions() {
        GeolocationPermissions.getInstance().clearAll()
    }

    override fun dismissGeolocationRequest() {
        lastGeolocationPermissionRequestId?.let {
            permissionRequester.dismissPermissionDialog(it)
        }
    }

    override fun requestPermission(permission: EnginePermissionRequest, onPermissionHandled: (Boolean) -> Unit) {
        val systemPermissions = when (permission) {
            is EnginePermissionRequest.Geolocation -> {
                // The origin is saved here, not the request id, and it is what
                // dismissPermissionDialog receives later.
                lastGeolocationPermissionRequestId = permission.origin
                listOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
            else -> null
        }


        systemPermissions?.let {
            permissionRequester.requestUserPermission(
                permissionsNeeded = systemPermissions,
                origin = permission.origin,
                requestId = permission.id,
                onPermissionHandled = onPermissionHandled
            )
        } ?: run {
            // Denying through the callback means the caller gets an answer on this path too, not
            // only after a system prompt.
            KlarnaLogger.w("Unsupported permission request: $permission")
            onPermissionHandled(false)
        }
    }

    override fun clearGeolocationPermissionFor(url: String) {
        GeolocationPermissions.getInstance().clear(url)
    }
}
