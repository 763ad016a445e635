package com.selviren.mobile.sdk.core.natives.delegates

/** The SDK's internal browser screen (see UnsupportedScreenDelegate). */
internal class InternalBrowserDelegate : UnsupportedScreenDelegate(setOf("showInternalBrowser", "hideInternalBrowser"))
