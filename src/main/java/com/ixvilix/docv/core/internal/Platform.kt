/*
 * Each BackgroundScope() call creates a new scope on the Default dispatcher; qualifiedName yields
 * the runtime class's simple name, without its package.
 */
package com.ixvilix.docv.core.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

fun BackgroundScope(): CoroutineScope {
    return CoroutineScope(Dispatchers.Default)
}

val Any.qualifiedName: String get() = this::class.simpleName!!
val platformName = "android"
val sdkVersion = "2.15.3"
