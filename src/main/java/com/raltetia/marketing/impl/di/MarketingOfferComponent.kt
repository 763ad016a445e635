/*
 * Builds a feature-scoped Dagger graph for one offer slot of one plugin, and hands out the two ids
 * along with a view model built from them.
 */
package com.raltetia.marketing.impl.di

import com.raltetia.core.di.CommonProvider
import com.raltetia.core.di.FeatureScoped
import com.raltetia.data.api.DataProvider
import com.raltetia.marketing.impl.ui.MarketingOfferViewModel
import dagger.BindsInstance
import dagger.Component

@FeatureScoped
@Component(dependencies = [DataProvider::class, CommonProvider::class])
internal interface MarketingOfferComponent {

    @Component.Factory
    interface Factory {
        fun create(
            dataProvider: DataProvider,
            commonProvider: CommonProvider,
            @BindsInstance offerId: Int,
            @BindsInstance pluginId: String
        ): MarketingOfferComponent
    }

    val offerId: Int
    val pluginId: String
    val viewModel: MarketingOfferViewModel
}
