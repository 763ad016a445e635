/*
 * Forwards React Native navigation commands (reload, back, forward, stop) directly to the
 * component's WebView with no checks, so history limits are whatever the WebView enforces.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component.impl

import com.selviren.shoppingwebcomponentlib.webcomponent.api.WebComponentNavigationAPI
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent

internal class WebComponentNavigationAPIImpl(
  private val webComponent: WebComponent
) : WebComponentNavigationAPI {
  override fun reload() {
    webComponent.webView.reload()
  }

  override fun goBack() {
    webComponent.webView.goBack()
  }

  override fun goForward() {
    webComponent.webView.goForward()
  }

  override fun stopLoading() {
    webComponent.webView.stopLoading()
  }
}
