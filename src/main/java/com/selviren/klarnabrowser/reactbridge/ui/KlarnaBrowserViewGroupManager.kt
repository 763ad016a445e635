/*
 * Exposes the browser view to React Native as the native component "KlarnaBrowser". Creating an
 * instance builds a browser API through KlarnaBrowserModule, keeps it and returns that API's view.
 * The featuresConfig prop is then type-checked and passed to the kept API as a HashMap.
 */
package com.selviren.klarnabrowser.reactbridge.ui

import android.view.ViewGroup
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.selviren.klarnabrowser.browser.KlarnaBrowserApi
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.reactbridge.KlarnaBrowserModule

class KlarnaBrowserViewGroupManager : ViewGroupManager<ViewGroup?>() {
    /**
     * Assigned by each createViewInstance call; setFeaturesConfig needs it to have been assigned
     * first.
     */
    private lateinit var browserApi: KlarnaBrowserApi

    override fun getName() = "KlarnaBrowser"

    override fun createViewInstance(reactContext: ThemedReactContext): ViewGroup =
        KlarnaBrowserModule.createBrowserApi(reactContext).also { browserApi = it }.getBrowserView()

    @ReactProp(name = "featuresConfig")
    fun setFeaturesConfig(parent: ViewGroup, newFeaturesConfig: ReadableMap?) {
        // A null map also fails the check, so a cleared prop is logged as invalid and nothing is
        // sent to the browser API.
        val validatedFeaturesConfig = validatePropType<ReadableMap>(newFeaturesConfig) ?: return
        browserApi.setFeaturesConfig(validatedFeaturesConfig.toHashMap())
    }
}

private inline fun <reified T : Any?> validatePropType(prop: Any?) = (prop as? T).also {
    if (it == null) KlarnaLogger.w("Invalid prop type: $prop")
}
