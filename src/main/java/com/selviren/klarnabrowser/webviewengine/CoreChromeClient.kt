/*
 * Adapts WebView chrome callbacks for one browser engine, tagging every forwarded event with
 * engineId. Progress and title changes go to the navigation listener. That listener stays null
 * until setNavigationListener is called, so earlier events are dropped. Geolocation prompts go
 * through the permission handler behind a feature flag, and window open and close requests go to
 * the optional window handler.
 */
package com.selviren.klarnabrowser.webviewengine

import android.os.Message
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EngineNavigationListener
import com.selviren.klarnabrowser.engine.EnginePermissionHandler
import com.selviren.klarnabrowser.engine.EnginePermissionRequest
import com.selviren.klarnabrowser.engine.EngineSettings
import com.selviren.klarnabrowser.engine.WindowRequestHandler
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.webviewengine.mapper.BrowserEntityMapper

public class CoreChromeClient(
    private val engineId: String,
    private val permissionHandler: EnginePermissionHandler,
    private val windowRequestHandler: WindowRequestHandler?,
    private val settings: EngineSettings,
    private var entityMapper: BrowserEntityMapper,
) : WebChromeClient() {

    private var navigationListener: EngineNavigationListener? = null

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        navigationListener?.onPageProgressChanged(newProgress, engineId)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // Reports only when both the page URL and the title exist; the PageData is built from the
        // WebView's own url and title properties at that moment.
        if (view?.url != null && title != null) {
            val data: PageData = entityMapper.createPageDataWith(view.url!!, view.title)
            navigationListener?.onTitleUpdate(data, engineId)
        }
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?,
    ) {
        // With the flag off the callback is never invoked, so the page gets no answer to its
        // geolocation request.
        if (settings.isFeatureEnabled("isAndroidPermissionEnabled")) {
            // A null origin is requested as "unknown", but the callback still gets the original
            // origin; the third argument, true, asks WebView to retain the decision.
            permissionHandler.requestPermission(EnginePermissionRequest.Geolocation(origin ?: "unknown")) {
                KlarnaLogger.v("Permission for: $origin:  isGranted: $it")
                callback?.invoke(origin, it, true)
            }
        } else {
            KlarnaLogger.v("Permission handling disabled")
        }
    }

    override fun onGeolocationPermissionsHidePrompt() {
        permissionHandler.dismissGeolocationRequest()
    }

    fun setNavigationListener(navigationListener: EngineNavigationListener?) {
        this.navigationListener = navigationListener
    }

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        // When a handler is present its answer is returned as is; only a null handler falls back
        // to the default WebChromeClient behaviour, which declines new windows.
        return windowRequestHandler?.createNewWindow(engineId, isDialog, isUserGesture, resultMsg)
            ?: super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    override fun onCloseWindow(window: WebView?) {
        // Without a window handler the close request is ignored.
        windowRequestHandler?.closeWindow(engineId)
    }
}
