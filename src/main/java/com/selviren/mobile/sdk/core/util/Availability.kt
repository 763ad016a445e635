package com.selviren.mobile.sdk.core.util

/** Whether a feature can be used, as its analytics value (e.g. "available", "unavailable"). */
class Availability(val value: String)
