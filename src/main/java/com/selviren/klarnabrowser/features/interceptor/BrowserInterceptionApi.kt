package com.selviren.klarnabrowser.features.interceptor

import com.selviren.klarnabrowser.engine.EngineRequestInterceptor

/**
 * Lets a feature register request and response interceptors and an internal page interceptor, and
 * read data shared between features.
 */
public interface BrowserInterceptionApi {

    /**
     * Adds a custom [BrowserRequestInterceptor] to the interceptor chain.
     *
     * @param requestInterceptor The custom request interceptor to add.
     */
    public fun addRequestInterceptor(requestInterceptor: BrowserRequestInterceptor)


    /**
     * Adds a custom [BrowserResponseInterceptor] to the response chain.
     */
    public fun addResponseInterceptor(responseInterceptor: BrowserResponseInterceptor)

    /**
     * [KlarnaBrowserInterceptionApi] consults this before any other step, and a later call
     * replaces the earlier one.
     */
    public fun setInternalPageInterceptor(internalPageInterceptor: EngineRequestInterceptor)

    /**
     * Single point to share data between feature interfaces.
     *
     * Feature implementation should access the shared data and know how to type cast it up depending
     * on the usage.
     *
     *  @return The shared data object of any type, or `null` if there is none.
     */
    public fun getSharedData(): Any? = null
}
