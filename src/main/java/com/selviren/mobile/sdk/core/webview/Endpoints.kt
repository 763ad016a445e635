package com.selviren.mobile.sdk.core.webview

/** The endpoints the bridge tells a page about. */
class Endpoints
