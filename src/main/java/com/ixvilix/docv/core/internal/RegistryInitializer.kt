/*
 * App-startup initializer that registers an AndroidRegistry built from the startup context, then
 * tells Core it is initialized and returns the registry.
 */
package com.ixvilix.docv.core.internal

import android.content.Context
import androidx.annotation.Keep
import androidx.startup.Initializer
import com.ixvilix.docv.core.Core
import com.ixvilix.docv.core.internal.patterns.di.Injection

@Keep
class RegistryInitializer : Initializer<CoreRegistry> {
    override fun create(context: Context): CoreRegistry {
        (Injection.register(AndroidRegistry(context)) as CoreRegistry).also {
            // Runs after registration so that Core can resolve injected dependencies.
            Core.instance.onInitialized()
            return it
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf()
    }
}
