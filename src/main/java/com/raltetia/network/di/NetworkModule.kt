/*
 * Wires network and cache data sources into a dependency module extending BaseNetworkModule. Each
 * interface is bound to its implementation, and each implementation gets a module-scoped factory
 * that builds it from entries fetched by class, such as the "IO"-qualified dispatcher, RoktApi,
 * CacheDataService and Json.
 */
package com.raltetia.network.di

import android.content.Context
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.network.CacheDataService
import com.raltetia.network.RoktCacheDataSource
import com.raltetia.network.RoktCacheDataSourceImpl
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.RoktNetworkDataSourceImpl
import com.raltetia.network.api.RoktApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json

public class NetworkModule(
    context: Context,
    appConfig: PartnerAppConfig,
    baseUrl: String,
    header: String
) : BaseNetworkModule(context, appConfig, baseUrl) {

    init {
        // Lookups of the RoktNetworkDataSource interface are bound to the implementation, whose
        // factory follows.
        provide(RoktNetworkDataSource::class.java, bind<RoktNetworkDataSourceImpl>())
        provideModuleScoped<RoktNetworkDataSourceImpl> {
            RoktNetworkDataSourceImpl(
                get(CoroutineDispatcher::class.java, "IO"),
                get(RoktApi::class.java)
            )
        }
        // The cache service gets the Android context and the same "IO"-qualified dispatcher the
        // network source uses.
        provideModuleScoped<CacheDataService> {
            CacheDataService(
                context,
                get(CoroutineDispatcher::class.java, "IO")
            )
        }
        provide(RoktCacheDataSource::class.java, bind<RoktCacheDataSourceImpl>())
        provideModuleScoped<RoktCacheDataSourceImpl> {
            RoktCacheDataSourceImpl(
                get(CacheDataService::class.java),
                get(Json::class.java)
            )
        }
    }
}
