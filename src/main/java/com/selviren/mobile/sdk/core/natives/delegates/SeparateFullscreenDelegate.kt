package com.selviren.mobile.sdk.core.natives.delegates

/** The SDK's separate fullscreen dialog over the app (see UnsupportedScreenDelegate). */
internal class SeparateFullscreenDelegate : UnsupportedScreenDelegate(
    setOf("fullscreenShow", "fullscreenHide", "fullscreenLoadUrl", "fullscreenReplaceOverlay", "fullscreenReplaceWebView")
)
