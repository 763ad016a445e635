/*
 * Singleton Dagger component for the application graph, built from externally supplied
 * CommonProvider and DataProvider instances; it exposes AppProvider and injects
 * RoktInternalImplementation.
 */
package com.raltetia.roktsdk.di.application

import com.raltetia.core.di.CommonProvider
import com.raltetia.data.api.DataProvider
import com.raltetia.roktsdk.RoktInternalImplementation
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    dependencies = [
        CommonProvider::class,
        DataProvider::class,
    ],
)
internal interface ApplicationComponent : AppProvider {

    fun inject(roktInternalImplementation: RoktInternalImplementation)
}
