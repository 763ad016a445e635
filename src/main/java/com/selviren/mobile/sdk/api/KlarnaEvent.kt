package com.selviren.mobile.sdk.api

/**
 * An event that the page sent to the app: its name and its body, the JSON text the page gave.
 */
class KlarnaEvent(val name: String, val bodyString: String)
