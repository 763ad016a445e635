/*
 * Exposes the Widget as a React Native view and passes the name, view creation and the
 * placeholderName prop to one implementation object, so this class only adapts the React
 * interfaces.
 */
package com.raltetia.reactnativesdk

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.viewmanagers.RoktNativeWidgetManagerInterface
import com.raltetia.roktsdk.Widget

class RoktEmbeddedViewManager : SimpleViewManager<Widget>(),
    RoktNativeWidgetManagerInterface<Widget> {

    private val impl = RoktEmbeddedViewManagerImpl()

    override fun getName(): String = impl.name

    override fun createViewInstance(reactContext: ThemedReactContext): Widget = impl.createViewInstance(reactContext)

    @ReactProp(name = "placeholderName")
    override fun setPlaceholderName(widget: Widget?, value: String?) {
        impl.setPlaceholderName(widget, value)
    }
}
