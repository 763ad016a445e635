/*
 * Bridges React Native to native WebComponent views by creating them, passing JS props into each
 * component's configuration listeners and services, and running JS commands by integer id. It also
 * declares the direct events JS can subscribe to. After each prop update batch it calls onSetup on
 * the view, and when a view is dropped it calls onDispose. The observer callbacks
 * onSetupWebComponent and onDisposeWebComponent then add or remove the component in the
 * WebComponentRegistry native module. Those callbacks read reactViewInstanceContext, so
 * createViewInstance must run before them, and each new view overwrites that context.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.bridge

import android.content.pm.PackageManager
import android.util.Log
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableNativeMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.data.BrowserEvent
import com.selviren.shoppingwebcomponentlib.webcomponent.bridge.modules.WebComponentRegistry
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponentFactory
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentLifeCycleObserver
import com.selviren.shoppingwebcomponentlib.webcomponent.injector.ScriptInjectionTime
import com.selviren.shoppingwebcomponentlib.webcomponent.injector.data.Script

/**
 * A custom implementation of [SimpleViewManager] used to generate native views with React
 * Foundation.
 *
 * The view manager is a singleton instance at the creation of the ReactNative application. As such
 * it's not possible to hold UI components within, however communication and data is not restricted.
 *
 * This module communicates NativeModule emitters, setup visibility and behavior of UI components.
 *
 * @see [WebComponentPackage]
 */
class WebComponentManager(
    private val context: ReactContext
) : SimpleViewManager<WebComponent>(), WebComponentLifeCycleObserver {

    /**
     * Shared by all components' registry calls and holds the context of the most recently created
     * view. Reading it before the first createViewInstance throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reactViewInstanceContext: ThemedReactContext

    /**
     * Only passes on to the observer interface's default implementation; onResume below does the
     * same.
     */
    override fun onPause(component: WebComponent) {
        super.onPause(component)
    }

    override fun onResume(component: WebComponent) {
        super.onResume(component)
    }

    /**
     * JS refers to this native view by this name, so it must match the component name used on the
     * JS side.
     */
    override fun getName(): String {
        return "WebComponent"
    }

    /**
     * The parameter shadows the property, hence the explicit this@WebComponentManager. Adding this
     * manager as lifecycle observer routes each component's setup and dispose back to the registry
     * callbacks below.
     */
    override fun createViewInstance(reactViewInstanceContext: ThemedReactContext): WebComponent {
        return WebComponentFactory.createUniqueInstance(reactViewInstanceContext).apply {
            this.componentAPI.addLifecycleObserver(this@WebComponentManager)
            this@WebComponentManager.reactViewInstanceContext = reactViewInstanceContext
        }
    }

    /**
     * Set the keyboard overriding properties for the keyboard toolbar.
     * */
    @Suppress("UNUSED")
    @ReactProp(name = "overrideKeyboardToolbar")
    fun overrideKeyboardToolbar(root: WebComponent, overrideKeyboardToolbar: Boolean) {
        root.webViewConfigurationListener.onOverrideKeyboardToolbar(overrideKeyboardToolbar)
    }

    /**
     * Set the Intercept enabled  properties for WebView
     */
    @Suppress("UNUSED")
    @ReactProp(name = "isInterceptionEnabled")
    fun setInterceptionEnabled(root: WebComponent, isInterceptionEnabled: Boolean) {
        root.webViewConfigurationListener.onSetInterceptionEnabled(isInterceptionEnabled)
    }

    /**
     * Sets the User Agent Suffix of the WebComponent together with the app version
     */
    @Suppress("UNUSED")
    @ReactProp(name = "userAgentSuffix")
    @Throws(PackageManager.NameNotFoundException::class)
    fun userAgentSuffix(root: WebComponent, suffix: String?) {
        // A NameNotFoundException from the package lookup propagates out of the prop setter. The
        // suffix may be null and is passed on together with the version.
        val packageVersion = getAppVersion()
        root.webViewConfigurationListener.onSetUserAgentSuffix(suffix, packageVersion)
    }

    /**
     * Null or non-native maps are ignored. Entries with a null or empty key or a non-Boolean value
     * are dropped, e.g. {"a": true, "": true, "b": "x"} becomes {"a": true}. The cast holds
     * because mapValues builds a LinkedHashMap, which extends HashMap. Nothing happens if
     * webViewFeatureConfiguration is null.
     */
    @Suppress("UNUSED")
    @ReactProp(name = "featureConfiguration")
    fun featureConfiguration(root: WebComponent, configuration: ReadableMap?) {
        if (configuration !is ReadableNativeMap) return
        root.webViewFeatureConfiguration?.featureConfigurationMap(
            configuration.toHashMap()
                .filterKeys { !it.isNullOrEmpty() }
                .filterValues { it is Boolean }
                .mapValues { (it.value as Boolean) } as HashMap<String, Boolean>
        )
    }

    /**
     * toHashMap turns nested JS arrays into lists, so only array values pass the Iterable filter,
     * and non-String elements inside them are removed. For example, {"k": ["a", 1, "b"], "n": 2}
     * becomes {"k": ["a", "b"]}.
     */
    @Suppress("UNUSED")
    @ReactProp(name = "privacyConfiguration")
    fun stealthModeConfiguration(root: WebComponent, configuration: ReadableMap?) {
        if (configuration !is ReadableNativeMap) return

        root.privacyService.setConfiguration(
            configuration.toHashMap()
                .filterKeys { !it.isNullOrEmpty() }
                .filterValues { it is Iterable<*> }
                .mapValues { entry ->
                    (entry.value as Iterable<*>).toList().filterIsInstance<String>()
                } as HashMap<String, List<String>>
        )
    }

    /**
     * Uses the same key filter but keeps only String values, e.g. {"x": "app", "y": 3} becomes
     * {"x": "app"}. A null or non-native map makes the elvis return early, and run then hands the
     * filtered map to urlHandlerAPI as this.
     */
    @Suppress("UNUSED")
    @ReactProp(name = "allowedDeepLinksConfiguration")
    fun allowedDeepLinksConfiguration(
        root: WebComponent,
        configuration: ReadableMap?
    ) {
        ((configuration as? ReadableNativeMap)
            ?.toHashMap()
            ?.filterKeys { it.isNullOrEmpty().not() }
            ?.filterValues { it is String }
            ?.mapValues { entry -> entry.value as String } as HashMap<String, String>?
            ?: return
        ).run {
            root.urlHandlerAPI?.setConfiguration(this)
        }
    }

    /**
     * A null array is ignored and null entries are removed before each item is cast to String. The
     * result is copied into a new ArrayList for the call.
     */
    @Suppress("UNUSED")
    @ReactProp(name = "blockedExternalHosts")
    fun blockedExternalHosts(root: WebComponent, hosts: ReadableArray?) {
        hosts?.let { sourceArray ->
            sourceArray
                .toArrayList()
                .filterNotNull()
                .map { item -> item as String }
                .run {
                    root.webViewFeatureConfiguration?.blockedExternalHosts(ArrayList(this))
                }
        }
    }

    /**
     * Any exception from applying the proxy config is caught and logged, so a bad config does not
     * interrupt prop handling. A null config is ignored.
     */
    @Suppress("UNUSED")
    @ReactProp(name = "inAppProxyEnabled")
    fun setInAppProxyEnabled(root: WebComponent, inAppProxyEnabledConfig: ReadableMap?) {
        inAppProxyEnabledConfig?.let {
            try {
                root.webViewFeatureConfiguration?.onSetInAppProxyEnabled(it)
            } catch (e: Exception) {
                Log.e("WVProxy.ProxyServer", "Wrong config for proxy!")
            }
        }
    }

    /**
     * These ids are the cases receiveCommand switches on, so a name added here needs a matching
     * branch there.
     */
    override fun getCommandsMap(): Map<String, Int?> {
        return HashMap<String, Int>().apply {
            put("loadURL", 0)
            put("reload", 1)
            put("goBack", 2)
            put("goForward", 3)
            put("stopLoading", 4)
            put("postMessage", 5)
            put("addDocumentStartScript", 6)
            put("addDocumentEndScript", 7)
        }
    }

    /**
     * Unknown ids are ignored. loadURL and postMessage need a string at index 0, and without one
     * the command does nothing.
     */
    override fun receiveCommand(root: WebComponent, commandId: Int, args: ReadableArray?) {
        when (commandId) {
            0 -> {
                args?.getString(0)?.let { url ->
                    root.componentAPI.loadUrl(url)
                }
            }
            1 -> {
                root.componentNavigationAPI.reload()
            }
            2 -> {
                root.componentNavigationAPI.goBack()
            }
            3 -> {
                root.componentNavigationAPI.goForward()
            }
            4 -> {
                root.componentNavigationAPI.stopLoading()
            }
            5 -> {
                args?.getString(0)?.let { data ->
                    root.componentAPI.postMessage(data)
                }
            }
            // Both script commands share parseScriptModel and differ only in injection time. If
            // the args are incomplete the command is skipped.
            6 -> {
                parseScriptModel(args, ScriptInjectionTime.DOCUMENT_START)?.let { script ->
                    root.addScript(script)
                }
            }
            7 -> {
                parseScriptModel(args, ScriptInjectionTime.DOCUMENT_END)?.let { script ->
                    root.addScript(script)
                }
            }
            else -> Unit
        }
    }

    /**
     * Each event is registered with a registration name equal to its own value, so the JS prop
     * name matches the event name. A BrowserEvent missing from this map cannot reach JS.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String?, Any?> {
        return MapBuilder.builder<String, Any>()
            .put(
                BrowserEvent.RN_ON_NAVIGATION_UPDATE.value,
                MapBuilder.of(
                    BrowserEvent.RN_REGISTRATION_NAME.value,
                    BrowserEvent.RN_ON_NAVIGATION_UPDATE.value
                )
            )
            .put(
                BrowserEvent.RN_ON_LOADING_PROGRESS_UPDATE.value,
                MapBuilder.of(
                    BrowserEvent.RN_REGISTRATION_NAME.value,
                    BrowserEvent.RN_ON_LOADING_PROGRESS_UPDATE.value
                )
            )
            .put(
                BrowserEvent.RN_ON_LOADING_STARTED.value,
                MapBuilder.of(
                    BrowserEvent.RN_REGISTRATION_NAME.value,
                    BrowserEvent.RN_ON_LOADING_STARTED.value
                )
            )
            .put(
                BrowserEvent.RN_ON_LOADING_FINISHED.value,
                MapBuilder.of(
                    BrowserEvent.RN_REGISTRATION_NAME.value,
                    BrowserEvent.RN_ON_LOADING_FINISHED.value
                )
            )
            .put(
                BrowserEvent.RN_ON_WEB_COMPONENT_ID.value,
                MapBuilder.of(
                    BrowserEvent.RN_REGISTRATION_NAME.value,
                    BrowserEvent.RN_ON_WEB_COMPONENT_ID.value
                )
            )
            .put(
                BrowserEvent.RN_ON_LOADING_FAILED.value,
                MapBuilder.of(
                    BrowserEvent.RN_REGISTRATION_NAME.value,
                    BrowserEvent.RN_ON_LOADING_FAILED.value
                )
            )
            .put(
                BrowserEvent.RN_ON_SCRIPT_MESSAGE.value,
                MapBuilder.of(
                    BrowserEvent.RN_REGISTRATION_NAME.value,
                    BrowserEvent.RN_ON_SCRIPT_MESSAGE.value
                )
            )
            .put(
                BrowserEvent.RN_ON_SERVER_TRUST_UPDATE.value,
                MapBuilder.of(
                    BrowserEvent.RN_REGISTRATION_NAME.value,
                    BrowserEvent.RN_ON_SERVER_TRUST_UPDATE.value
                )
            )
            .put(
                BrowserEvent.RN_ON_HOST_UPDATE.value,
                MapBuilder.of(
                    BrowserEvent.RN_REGISTRATION_NAME.value,
                    BrowserEvent.RN_ON_HOST_UPDATE.value
                )
            )
            .put(
                BrowserEvent.RN_ON_URL_UPDATE.value,
                MapBuilder.of(
                    BrowserEvent.RN_REGISTRATION_NAME.value,
                    BrowserEvent.RN_ON_URL_UPDATE.value
                )
            )
            .put(
                BrowserEvent.RN_ON_FOCUSED_INTERACTION_UPDATE.value,
                MapBuilder.of(
                    BrowserEvent.RN_REGISTRATION_NAME.value,
                    BrowserEvent.RN_ON_FOCUSED_INTERACTION_UPDATE.value
                )
            )
            .put(
                BrowserEvent.RN_ON_USER_INTERACTION_UPDATE.value,
                MapBuilder.of(
                    BrowserEvent.RN_REGISTRATION_NAME.value,
                    BrowserEvent.RN_ON_USER_INTERACTION_UPDATE.value
                )
            )
            .build()
    }

    /**
     * Runs after all props of an update batch are applied, so onSetup sees the full configuration.
     * It runs after every batch, not only the first.
     */
    override fun onAfterUpdateTransaction(view: WebComponent) {
        super.onAfterUpdateTransaction(view)
        view.onSetup()
    }

    override fun onDropViewInstance(view: WebComponent) {
        // The component is disposed before the base class handles the drop.
        view.onDispose()
        super.onDropViewInstance(view)
    }

    /**
     * If the registry module is not found, the component is silently left unregistered.
     */
    override fun onSetupWebComponent(component: WebComponent) {
        reactViewInstanceContext.getNativeModule(WebComponentRegistry::class.java)
            ?.registerWebComponent(component)
    }

    override fun onDisposeWebComponent(component: WebComponent) {
        reactViewInstanceContext.getNativeModule(WebComponentRegistry::class.java)
            ?.unregisterWebComponent(component)
    }

    private fun parseScriptModel(
        args: ReadableArray?,
        injectionTime: ScriptInjectionTime
    ): Script? {
        // Returns null when args are missing, fewer than three, or any of the first three entries
        // is null.
        return if (null == args || args.size() < 3 || args.isNull(0) || args.isNull(1) ||
            args.isNull(2)
        ) null else {
            // The !! cannot fail because isNull already ruled out nulls. For example, ["x", "y",
            // true] with DOCUMENT_END becomes Script("x", "y", DOCUMENT_END, true).
            Script(
                args.getString(0)!!,
                args.getString(1)!!,
                injectionTime,
                args.getBoolean(2)
            )
        }
    }

    /**
     * Reads versionName of the app's own package through the context given at construction.
     * PackageManager throws NameNotFoundException if the package is not found.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    private fun getAppVersion(): String {
        val packageInfo = with(context) {
            this.packageManager.getPackageInfo(this.packageName, 0)
        }
        return packageInfo.versionName
    }
}
