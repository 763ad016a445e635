/*
 * Declares the singleton-scoped component assembled from DataModule, with CommonProvider as a
 * component dependency; it exposes DataProvider's members and is built through its nested factory.
 */
package com.raltetia.data.impl.repository.di

import com.raltetia.core.di.BaseUrl
import com.raltetia.core.di.CommonProvider
import com.raltetia.core.di.TestEnvironmentHeader
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.data.api.DataProvider
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/** The data layer's graph (DaggerDataComponent): the repositories over the API at baseUrl, on CommonProvider. */
@Component(modules = [DataModule::class], dependencies = [CommonProvider::class])
@Singleton
interface DataComponent : DataProvider {
    @Component.Factory
    interface Factory {
        /**
         * The two String instances are told apart only by their BaseUrl and TestEnvironmentHeader
         * qualifiers; without them Dagger would report String bound twice.
         */
        fun create(
            commonProvider: CommonProvider,
            @BindsInstance appConfig: PartnerAppConfig,
            @BindsInstance @BaseUrl baseUrl: String,
            @BindsInstance @TestEnvironmentHeader header: String,
        ): DataComponent
    }
}
