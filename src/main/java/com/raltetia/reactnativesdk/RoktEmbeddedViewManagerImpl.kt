package com.raltetia.reactnativesdk

import com.facebook.react.uimanager.ThemedReactContext
import com.raltetia.roktsdk.Widget
import java.lang.ref.WeakReference

/** The embedded placement view RoktNativeWidget: a Widget, known to the module by its placeholderName. */
class RoktEmbeddedViewManagerImpl {
    val name = REACT_CLASS

    fun createViewInstance(reactContext: ThemedReactContext): Widget = Widget(reactContext)

    fun setPlaceholderName(widget: Widget?, value: String?) {
        if (widget != null && value != null) placeholders[value] = WeakReference(widget)
    }

    companion object {
        const val REACT_CLASS = "RoktNativeWidget"

        /** The live placeholders by name: execute's placeholders may name a view by this instead of its tag. */
        internal val placeholders = mutableMapOf<String, WeakReference<Widget>>()
    }
}
