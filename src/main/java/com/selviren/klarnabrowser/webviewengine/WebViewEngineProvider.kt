/*
 * Builds WebView-backed browser engines and gives every one of them the same permission handler,
 * cookie manager and storage objects, each created lazily on first use. Both factory methods pass
 * the provider's context, flags and current window request handler into a new engine. They differ
 * only in whether an engine id is supplied. The window request handler is read when an engine is
 * created, so setWindowRequestHandler must run before get or getWithId for that engine to receive
 * it. Construction may also switch WebView into whole-document drawing for the whole process.
 */
package com.selviren.klarnabrowser.webviewengine

import android.content.Context
import android.webkit.WebView
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EnginePermissionHandler
import com.selviren.klarnabrowser.engine.EngineProvider
import com.selviren.klarnabrowser.engine.EngineSettings
import com.selviren.klarnabrowser.engine.EngineType
import com.selviren.klarnabrowser.engine.SystemPermissionRequester
import com.selviren.klarnabrowser.engine.WindowRequestHandler
import com.selviren.klarnabrowser.engine.data.EngineCookieManager
import com.selviren.klarnabrowser.engine.data.EngineStorage
import com.selviren.klarnabrowser.webviewengine.data.WebViewCookieManager
import com.selviren.klarnabrowser.webviewengine.data.WebViewStorage
import com.selviren.klarnabrowser.webviewengine.kcosupport.KlarnaCheckoutSupportApi
import com.selviren.klarnabrowser.webviewengine.permissionhandler.WebViewPermissionHandler

/**
 * A WebView implementation of the [EngineProvider] class responsible for creating [WebViewBrowserEngine] instances.
 * @see [EngineProvider]
 */
class WebViewEngineProvider(
    private val context: Context,
    private val permissionRequester: SystemPermissionRequester,
    private val checkoutSupportApi: KlarnaCheckoutSupportApi? = null,
    private val useDocumentStartScriptFeature: Boolean,
) : EngineProvider {

    /**
     * Created once on first access and then shared by every engine this provider builds.
     */
    override val permissionHandler: EnginePermissionHandler by lazy { WebViewPermissionHandler(permissionRequester) }

    override val cookieManager: EngineCookieManager by lazy { WebViewCookieManager() }
    override val storage: EngineStorage by lazy { WebViewStorage(context) }

    /**
     * Stays null until setWindowRequestHandler runs; engines built earlier keep the null they were
     * given.
     */
    private var windowRequestHandler: WindowRequestHandler? = null

    /**
     * WebView needs this process-wide switch before any WebView is created, so it runs at
     * construction, before this provider can build an engine; apps whose package name starts with
     * the checked prefix skip it.
     */
    init {
        // Enable slow whole document draw for non myklarnamobile applications
        if (!context.packageName.startsWith("com.myklarnamobile")) {
            KlarnaLogger.i("Enabling slow whole document draw")
            WebView.enableSlowWholeDocumentDraw()
        }
    }

    override fun get(settings: EngineSettings, engineType: EngineType) = WebViewBrowserEngine(
        context = context,
        permissionHandler = permissionHandler,
        windowRequestHandler = windowRequestHandler,
        browserSettings = settings,
        checkoutSupportApi = if (supportsCheckout(engineType)) checkoutSupportApi else null,
        engineType = engineType,
        useDocumentStartScriptFeature = useDocumentStartScriptFeature,
    )

    override fun getWithId(settings: EngineSettings, engineType: EngineType, engineId: String) =
        WebViewBrowserEngine(
            context = context,
            permissionHandler = permissionHandler,
            windowRequestHandler = windowRequestHandler,
            browserSettings = settings,
            checkoutSupportApi = if (supportsCheckout(engineType)) checkoutSupportApi else null,
            engineType = engineType,
            engineId = engineId,
            useDocumentStartScriptFeature = useDocumentStartScriptFeature,
        )

    override fun setWindowRequestHandler(windowRequestHandler: WindowRequestHandler) {
        this.windowRequestHandler = windowRequestHandler
    }

    companion object {
        /**
         * True for every engine type except BACKGROUND; for example, a BACKGROUND engine from get
         * or getWithId receives a null checkout API even when one was supplied.
         */
        private fun supportsCheckout(engineType: EngineType) = engineType != EngineType.BACKGROUND
    }
}
