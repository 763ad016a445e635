/*
 * Shows a marketing offer screen in two ways: from a navigation back-stack entry or from a given
 * offer id. Both read the data provider, common provider and plugin id from composition locals and
 * build a string key from the plugin id and offer id. They then get a MarketingOfferViewModel for
 * that key and pass it, with the callbacks, to MarketingOfferScreen. A new component graph is
 * built only when no ViewModel is stored yet under that key.
 */
package com.raltetia.marketing.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.raltetia.api.MarketingEntry
import com.raltetia.core.compose.FeatureEntry
import com.raltetia.core.di.SdkScoped
import com.raltetia.core.di.LocalCommonProvider
import com.raltetia.core.di.LocalPluginIdProvider
import com.raltetia.core.ui.BaseContract
import com.raltetia.data.api.LocalDataProvider
import com.raltetia.marketing.impl.di.DaggerMarketingOfferComponent
import com.raltetia.marketing.impl.ui.MarketingOfferScreen
import com.raltetia.marketing.impl.ui.MarketingOfferViewModel
import javax.inject.Inject

/**
 * Implementation of [MarketingEntry] that shows a marketing offer screen backed by a
 * [MarketingOfferViewModel] created through [DaggerMarketingOfferComponent].
 */
@SdkScoped
internal class MarketingEntryImpl @Inject constructor() : MarketingEntry() {

    @Composable
    override fun Composable(
        navController: NavHostController,
        features: Map<Class<out FeatureEntry>, FeatureEntry>,
        backStackEntry: NavBackStackEntry,
        position: Int,
        onFeatureDone: (oDismiss: Boolean) -> Unit,
        onEvent: (BaseContract.Event) -> Unit,
    ) {
        val dataProvider = LocalDataProvider.current
        val commonProvider = LocalCommonProvider.current
        val pluginId = LocalPluginIdProvider.current

        // Adds the list position to the "offerId" navigation argument, so argument 5 at position 2
        // gives offer 7. With plugin id "p", the key is then "p7". The !! throws if the entry has
        // no arguments bundle.
        val offerId = backStackEntry.arguments?.getInt("offerId")!! + position
        // The ViewModel is keyed per plugin and offer
        val key = "$pluginId$offerId"

        // The factory is rebuilt only when the key changes, so it keeps the providers read when it
        // was first created for this key.
        val factory = remember(key) {
            object : ViewModelProvider.Factory {
                /**
                 * The cast assumes the requested class is MarketingOfferViewModel, which is the
                 * only type this call site asks for.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                    DaggerMarketingOfferComponent.factory()
                        .create(dataProvider, commonProvider, offerId, pluginId)
                        .viewModel as VM
            }
        }
        // viewModel returns the instance already stored under this key in the current
        // ViewModelStoreOwner, and calls the factory only on a miss.
        val marketingViewModel: MarketingOfferViewModel = viewModel(key = key, factory = factory)

        // Each wrapper lambda is remembered against its callback, so MarketingOfferScreen gets the
        // same instance until the caller passes a new callback.
        MarketingOfferScreen(
            marketingViewModel,
            remember(onFeatureDone) { { dismiss: Boolean -> onFeatureDone(dismiss) } },
            remember(onEvent) { { event: BaseContract.Event -> onEvent(event) } },
        )
    }

    /**
     * Does the same as the overload above, but takes the offer id directly with no position
     * offset.
     */
    @Composable
    override fun Composable(
        offerId: Int,
        onFeatureDone: (oDismiss: Boolean) -> Unit,
        onEventSent: (BaseContract.Event) -> Unit,
    ) {
        val dataProvider = LocalDataProvider.current
        val commonProvider = LocalCommonProvider.current
        val pluginId = LocalPluginIdProvider.current

        // The ViewModel is keyed per plugin and offer
        val key = "$pluginId$offerId"

        val factory = remember(key) {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                    DaggerMarketingOfferComponent.factory()
                        .create(dataProvider, commonProvider, offerId, pluginId)
                        .viewModel as VM
            }
        }
        // Shares the key scheme above, so both overloads return the same ViewModel for the same
        // plugin and offer.
        val marketingViewModel: MarketingOfferViewModel = viewModel(key = key, factory = factory)

        MarketingOfferScreen(
            marketingViewModel,
            remember(onFeatureDone) { { dismiss: Boolean -> onFeatureDone(dismiss) } },
            remember(onEventSent) { { it: BaseContract.Event -> onEventSent(it) } },
        )
    }
}
