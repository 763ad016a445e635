package com.selviren.shoppingwebcomponentlib.webcomponent.api

import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentInterceptor
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentLifeCycleObserver
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentNavigationObserver
import com.selviren.shoppingwebcomponentlib.webcomponent.contract.WebComponentObserver

/**
 * An API interface class for WebComponent.
 */
public interface WebComponentAPI {

    /**
     * Method To Load the Url.
     * @param url used to load
     * */
    public fun loadUrl(url: String)

    /**
     * Method To post the message.
     * @param message used to be posted
     * */
    public fun postMessage(message: String)

    /**
     * WebComponentObserver method to add the observer.
     * @param observer  that need to be added.
     */
    public fun addObserver(observer: WebComponentObserver)

    /**
     * WebComponentObserver method to remove an observer.
     * @param observer that need to be removed.
     * */
    public fun removeObserver(observer: WebComponentObserver)

    /**
     * WebComponentNavigationObserver method to remove an observer.
     * @param observer that need to be removed.
     * */
    public fun removeNavigationObserver(observer: WebComponentNavigationObserver)

    /**
     * WebComponentNavigationObserver method to add the observer.
     * @param observer  that need to be added.
     */
    public fun addNavigationObserver(observer: WebComponentNavigationObserver)

    /**
     * WebComponentLifeCycleObserver method to add the observer.
     * @param observer  that need to be added.
     */
    public fun addLifecycleObserver(observer: WebComponentLifeCycleObserver)

    /**
     * WebComponentLifeCycleObserver method to remove an observer.
     * @param observer that need to be removed.
     * */
    public fun removeLifecycleObserver(observer: WebComponentLifeCycleObserver)

    /**
     * WebComponentInterceptor method to add the interceptor.
     * @param interceptor  that need to be added.
     */
    public fun addInterceptor(interceptor: WebComponentInterceptor)

    /**
     * WebComponentInterceptor method to remove an interceptor.
     * @param interceptor that need to be removed.
     * */
    public fun removeInterceptor(interceptor: WebComponentInterceptor)
}
