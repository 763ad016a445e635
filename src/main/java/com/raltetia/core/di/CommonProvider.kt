/*
 * Declares the shared dependencies that CommonComponent exposes. The qualifier on each getter must
 * match the qualifier on its provider, so Dagger can tell the IO and main dispatchers apart and
 * find the font map.
 */
package com.raltetia.core.di

import android.content.Context
import com.raltetia.core.utilities.RoktLifeCycleObserver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

interface CommonProvider {
    val context: Context

    val roktLifeCycleObserver: RoktLifeCycleObserver

    val applicationScope: CoroutineScope

    @get:FontFilePathMap
    val fontMap: Map<String, String>

    @get:RoktDispatcher(RoktDispatchers.IO)
    val coroutineIODispatcher: CoroutineDispatcher

    @get:RoktDispatcher(RoktDispatchers.MAIN)
    val coroutineMainDispatcher: CoroutineDispatcher
}
