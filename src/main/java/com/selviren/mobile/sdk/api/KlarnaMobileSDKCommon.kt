package com.selviren.mobile.sdk.api

import android.app.Application

/** What all of the SDK's components share: the application they run in. */
object KlarnaMobileSDKCommon {
    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun getApplication(): Application? = application

    internal fun setApplication(application: Application) {
        this.application = application
    }
}
