/*
 * Keeps the set of live WebComponents so that other native modules can find one by its string id.
 * Registering adds a component. Unregistering removes it at once and posts a task that blanks and
 * destroys its web view on the UI queue thread. The copy-on-write set lets webComponentForId
 * iterate while another thread adds or removes components.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.bridge.modules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.annotations.ReactModule
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import java.util.concurrent.CopyOnWriteArraySet

@ReactModule(name = WebComponentRegistry.REACT_MODULE_NAME)
class WebComponentRegistry(val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    companion object {
        const val REACT_MODULE_NAME = "WebComponentRegistry"
    }

    /**
     * Because this is a set, registering the same instance twice keeps a single entry; each add or
     * remove copies the backing array, which suits rare changes and frequent lookups.
     */
    var webComponents: CopyOnWriteArraySet<WebComponent> = CopyOnWriteArraySet()

    /**
     * Register a WebComponent.
     */
    fun registerWebComponent(webComponent: WebComponent) {
        webComponents.add(webComponent)
    }

    /**
     * Unregister a WebComponent.
     */
    fun unregisterWebComponent(webComponent: WebComponent) {
        // The blanking and destroy are only posted here, while the removal below happens right
        // away, so lookups stop finding the component before its view is destroyed.
        context.runOnUiQueueThread {
            webComponent.webView.loadUrl("about:blank")
            webComponent.webView.destroy()
        }
        webComponents.remove(webComponent)
    }

    /**
     * Returns a WebComponent for a specific ID.
     */
    fun webComponentForId(id: String): WebComponent? {
        // The lookup is a linear scan comparing id.toString() with the given string; for example,
        // a component whose id prints as 42 matches "42", and no match returns null.
        return webComponents.firstOrNull { webComponent: WebComponent ->
            webComponent.id.toString() == id
        }
    }

    /**
     * This returns the same string as REACT_MODULE_NAME.
     */
    override fun getName() = "WebComponentRegistry"
}
