package com.selviren.mobile.sdk.core.io.assets.controller

import com.selviren.mobile.sdk.core.di.SdkComponent

/** Loads the assets a component's scope needs. */
abstract class AssetsController : SdkComponent {
    abstract fun initialize()
}
