package com.selviren.mobile.sdk.core.communication.extensions

/** The message's "url" parameter. */
fun urlParam(params: Map<String, String>): String? = params["url"]
