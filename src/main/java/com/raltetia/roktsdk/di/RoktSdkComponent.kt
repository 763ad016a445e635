/*
 * Dagger component that builds a per-session, SdkScoped graph on top of the app-level AppProvider,
 * exposing the view model, plugin id and partner data.
 */
package com.raltetia.roktsdk.di

import com.raltetia.core.di.PluginId
import com.raltetia.core.di.SdkScoped
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.di.application.AppProvider
import com.raltetia.roktsdk.ui.RoktViewModel
import dagger.BindsInstance
import dagger.Component

@SdkScoped
@Component(
    dependencies = [AppProvider::class],
    modules = [NavigationModule::class, SdkModule::class],
)
internal interface RoktSdkComponent : SdkProvider {
    val roktViewModel: RoktViewModel
    @get:PluginId
    val pluginId: String
    val partnerInfo: PartnerDataInfo

    @Component.Factory
    interface Factory {
        /**
         * executeId is bound as an unqualified String, and SdkModule uses that String to look up
         * the session's state bag.
         */
        fun create(
            appProvider: AppProvider,
            @BindsInstance partnerInfo: PartnerDataInfo,
            @BindsInstance @PluginId pluginId: String,
            @BindsInstance executeId: String,
        ): RoktSdkComponent
    }
}
