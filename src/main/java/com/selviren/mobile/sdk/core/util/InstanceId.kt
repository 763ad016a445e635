package com.selviren.mobile.sdk.core.util

import java.util.WeakHashMap

private val instanceIds = WeakHashMap<Any, String>()

/** An id for this object, the same for as long as it lives (analytics tell the instances of a component apart by it). */
fun Any.instanceId(): String = synchronized(instanceIds) { instanceIds.getOrPut(this) { RandomUtil.uuid().toString() } }
