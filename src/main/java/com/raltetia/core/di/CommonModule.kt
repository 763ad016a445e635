/*
 * Supplies the singleton coroutine setup for the component: IO and main dispatchers told apart by
 * RoktDispatcher qualifiers, an application scope running on the main dispatcher, and the
 * process-wide lifecycle.
 */
package com.raltetia.core.di

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.fullstory.FS
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
internal object CommonModule {
    /**
     * Used by the application scope: uncaught coroutine failures are printed and also sent to
     * FS.log_d under a fixed tag.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        FS.log_d("com.raltetia.core.common", exception.toString())
    }

    @Provides
    @RoktDispatcher(RoktDispatchers.IO)
    @Singleton
    fun providesIODispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @RoktDispatcher(RoktDispatchers.MAIN)
    @Singleton
    fun providesMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope, so failures
     * reach the handler instead.
     */
    @Provides
    @Singleton
    fun applicationScope(
        @RoktDispatcher(RoktDispatchers.MAIN) mainDispatcher: CoroutineDispatcher
    ): CoroutineScope = CoroutineScope(SupervisorJob() + mainDispatcher + handler)

    @Provides
    @Singleton
    fun processLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle
}
