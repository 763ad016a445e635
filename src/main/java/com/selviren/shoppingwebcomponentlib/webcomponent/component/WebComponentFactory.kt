/*
 * Builds WebComponent instances by creating one and filling in its script manager, privacy service
 * and API objects, each of which is given the component itself. createUniqueInstance also assigns
 * a WebComponentFeatureConfigurationImpl, which createSharedInstance does not assign. Both paths
 * construct a new component on each call.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component

import com.facebook.react.uimanager.ThemedReactContext
import com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.WebComponentAPIImpl
import com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.WebComponentConfigurationImpl
import com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.WebComponentFeatureConfigurationImpl
import com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.WebComponentJavaScriptAPIImpl
import com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.WebComponentNavigationAPIImpl
import com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.urlhandlers.WebComponentURLHandlerAPI
import com.selviren.shoppingwebcomponentlib.webcomponent.injector.ScriptManager
import com.selviren.shoppingwebcomponentlib.webcomponent.privacy.PrivacyService
import com.selviren.shoppingwebcomponentlib.webcomponent.util.randomSubstring

class WebComponentFactory {
  companion object {
    /**
     * Passed with 3 to randomSubstring each time a ScriptManager is built.
     */
    private const val BRIDGE_NAME_TEMPLATE = "TheQuickBrownFoxJumpsOverTheLazyDog"

    /**
     * Builds a new component on each call, with no feature configuration assigned.
     */
    fun createSharedInstance(reactContext: ThemedReactContext): WebComponent {
      return createWebComponent(reactContext)
    }

    fun createUniqueInstance(reactContext: ThemedReactContext): WebComponent {
      val webComponent: WebComponent = createWebComponent(reactContext)
      // Assigned after construction because the configuration takes the finished component.
      webComponent.webViewFeatureConfiguration = WebComponentFeatureConfigurationImpl(webComponent)
      return webComponent
    }

    private fun createWebComponent(reactContext: ThemedReactContext): WebComponent {
      val webComponent = WebComponent(reactContext)
      // Called once per component, so each ScriptManager gets the result of its own
      // randomSubstring call.
      webComponent.scriptManager = ScriptManager(randomSubstring(BRIDGE_NAME_TEMPLATE, 3))
      webComponent.privacyService = PrivacyService()
      // The API objects are assigned after scriptManager and privacyService, and each receives the
      // same component.
      webComponent.componentAPI = WebComponentAPIImpl(webComponent)
      webComponent.urlHandlerAPI = WebComponentURLHandlerAPI(webComponent)
      webComponent.componentNavigationAPI = WebComponentNavigationAPIImpl(webComponent)
      webComponent.webViewConfigurationListener = WebComponentConfigurationImpl(webComponent)
      webComponent.componentJavaScriptAPI = WebComponentJavaScriptAPIImpl(webComponent)
      return webComponent
    }
  }
}
