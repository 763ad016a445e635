/*
 * Singleton Dagger component that exposes the CommonProvider bindings and is created through a
 * factory supplying the context and a font path map.
 */
package com.raltetia.core.di

import android.content.Context
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Component(modules = [CommonModule::class])
@Singleton
internal interface CommonComponent : CommonProvider {
    @Component.Factory
    interface Factory {
        /**
         * Both arguments are bound as instances; the map is qualified with FontFilePathMap so it
         * satisfies the provider's fontMap getter.
         */
        fun create(
            @BindsInstance
            context: Context,
            @FontFilePathMap
            @BindsInstance fontFilePathMap: Map<String, String>
        ): CommonComponent
    }
}
