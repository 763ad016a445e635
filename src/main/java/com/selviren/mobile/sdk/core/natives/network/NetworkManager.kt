/*
 * Holds one lazily built OkHttp client for a scope, whose parent component is linked weakly.
 */
package com.selviren.mobile.sdk.core.natives.network

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import okhttp3.OkHttpClient

/** The HTTP client of a component's scope. */
class NetworkManager(parentComponent: SdkComponent) : SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * Built on first access, then reused.
     */
    val client: OkHttpClient by lazy { OkHttpClient() }
}
