/*
 * Delegates the public web component API to a shared WebComponent. loadUrl resolves the URL
 * through the injected LoadUrlUseCase, then loads the result in the component's web view, with two
 * fixed headers only when the feature configuration flags the host. postMessage serialises the
 * text with Gson and injects script that dispatches it as a page message event. The add and remove
 * pairs change the component's observer, navigation observer, lifecycle observer and interceptor
 * collections in place, so changes reach whatever code on WebComponent reads those collections.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component.impl

import com.google.gson.Gson
import com.selviren.shoppingwebcomponentlib.webcomponent.api.WebComponentAPI
import com.selviren.shoppingwebcomponentlib.webcomponent.component.WebComponent
import com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.usecase.LoadUrlUseCase
import com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.usecase.LoadUrlUseCaseImpl
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentInterceptor
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentLifeCycleObserver
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentNavigationObserver
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentObserver

internal class WebComponentAPIImpl(
    private val webComponent: WebComponent,
    private val gSon: Gson,
    private val loadUrlUseCase: LoadUrlUseCase,
) : WebComponentAPI {

    /**
     * Supplies a fresh Gson and the default URL use case, so callers need only pass the component.
     */
    constructor(webComponent: WebComponent) : this(webComponent, Gson(), LoadUrlUseCaseImpl())

    override fun loadUrl(url: String) {
        val urlToLoad = loadUrlUseCase.getURL(url)
        // An empty resolved URL loads nothing and reports nothing.
        if (urlToLoad.isNotEmpty()) {
            val webViewFeatureConfiguration = webComponent.webViewFeatureConfiguration
            // The host check uses the caller's url, not the resolved one; a null configuration or
            // a false result takes the empty-header branch.
            if (webViewFeatureConfiguration?.isHostDisabledForHeaders(url) == true) {
                // These two header values come from WebComponent constants and go with this single
                // request only.
                val additionalHeader = mapOf(
                    "x-requested-with" to WebComponent.RANDOMISED_PACKAGE_NAME,
                    "User-Agent" to WebComponent.DEFAULT_USER_AGENT,
                )

                webComponent.webView.loadUrl(
                    urlToLoad,
                    additionalHeader
                )
            } else {
                webComponent.webView.loadUrl(urlToLoad, emptyMap())
            }
        }
    }

    override fun postMessage(message: String) {
        // Wrapping the text in a "data" map makes Gson emit an init object, so for hi the script
        // becomes new MessageEvent('message', {"data":"hi"}), and page listeners read "hi" from
        // event.data; quotes in the text are escaped by Gson.
        val messageDataToMap = mapOf("data" to message)
        val messageString =
            "window.dispatchEvent(new MessageEvent('message', ${gSon.toJson(messageDataToMap)}));"
        // The null callback means any script result is discarded.
        webComponent.webView.evaluateJavascript(messageString, null)
    }

    override fun addObserver(observer: WebComponentObserver) {
        webComponent.observers.add(observer)
    }

    override fun removeObserver(observer: WebComponentObserver) {
        // Removal goes through the collection's equality, so the caller must pass the instance it
        // added, or one equal to it.
        webComponent.observers.remove(observer)
    }

    override fun addNavigationObserver(observer: WebComponentNavigationObserver) {
        webComponent.navigationObservers.add(observer)
    }

    override fun removeNavigationObserver(observer: WebComponentNavigationObserver) {
        webComponent.navigationObservers.remove(observer)
    }

    override fun addLifecycleObserver(observer: WebComponentLifeCycleObserver) {
        webComponent.lifecycleObservers.add(observer)
    }

    override fun removeLifecycleObserver(observer: WebComponentLifeCycleObserver) {
        webComponent.lifecycleObservers.remove(observer)
    }

    override fun addInterceptor(interceptor: WebComponentInterceptor) {
        webComponent.interceptors.add(interceptor)
    }

    override fun removeInterceptor(interceptor: WebComponentInterceptor) {
        webComponent.interceptors.remove(interceptor)
    }
}
