package com.selviren.mobile.sdk.core.natives.delegates

/** The SDK's sandboxed internal browser screen (see UnsupportedScreenDelegate). */
internal class SandboxInternalBrowserDelegate : UnsupportedScreenDelegate(setOf("showSandboxedInternalBrowser"))
