/*
 * Assembles the data-layer dependency component from two modules. A DataModule gets the context
 * and the app config's roktTagId, and a NetworkModule gets the context, the full config, the base
 * URL and the header. CommonComponent is declared as its dependency.
 */
package com.raltetia.data.impl.repository.di

import android.content.Context
import com.raltetia.core.di.CommonComponent
import com.raltetia.core.di.Component
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.network.di.NetworkModule

class DataComponent(
    component: CommonComponent,
    appConfig: PartnerAppConfig,
    baseUrl: String,
    header: String,
    context: Context
) : Component(
    modules = listOf(
        DataModule(
            context = context,
            roktTagId = appConfig.roktTagId,
        ),
        NetworkModule(
            context = context,
            partnerAppConfig = appConfig,
            baseUrl = baseUrl,
            header = header,
        )
    ), dependencies = listOf(component)
)
