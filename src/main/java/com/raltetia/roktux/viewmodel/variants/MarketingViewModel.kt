/*
 * The view model of one offer's layout variant: it finds the offer's slot in the mapped
 * experience, shows its variant with the creative's copy, reports the offer viewed the first time
 * it is visible, and passes the variant's other events up to the layout.
 */
package com.raltetia.roktux.viewmodel.variants

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltetia.modelmapper.mappers.ModelMapper
import com.raltetia.roktux.viewmodel.base.BaseViewModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.variants.MarketingVariantContract.LayoutVariantEffect
import com.raltetia.roktux.viewmodel.variants.MarketingVariantContract.LayoutVariantUiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MarketingViewModel(
    val currentOffer: Int,
    private val location: String,
    private val modelMapper: ModelMapper,
    private val ioDispatcher: CoroutineDispatcher,
    private val customState: Map<String, Int>,
) : BaseViewModel<LayoutEvent, LayoutVariantUiState, LayoutVariantEffect>() {

    private var viewed = false

    init {
        safeLaunch {
            val experience = withContext(ioDispatcher) { modelMapper.transformResponse() }.getOrThrow()
            // The layout's plugin, as LayoutViewModel chooses it: the location's, else the first
            val plugin = experience.plugins.firstOrNull { it.targetElementSelector == location } ?: experience.plugins.firstOrNull()
            val slot = plugin?.slots?.getOrNull(currentOffer)
                ?: error("No offer $currentOffer")
            val variant = slot.layoutVariant?.layoutVariantSchema ?: error("Offer $currentOffer has no layout")
            setSuccessState(LayoutVariantUiState(variant, slot.offer?.creative?.copy ?: emptyMap(), customState))
        }
    }

    override suspend fun handleEvents(event: LayoutEvent) {
        when {
            event is LayoutEvent.OfferVisibilityChanged -> if (event.visible && !viewed) {
                viewed = true
                setEffect { LayoutVariantEffect.SetSignalViewed(event.index) }
            }
            else -> setEffect { LayoutVariantEffect.PropagateEvent(event) }
        }
    }

    class MarketingViewModelFactory(
        private val index: Int,
        private val location: String,
        private val modelMapper: ModelMapper,
        private val ioDispatcher: CoroutineDispatcher,
        private val customState: Map<String, Int>,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MarketingViewModel(index, location, modelMapper, ioDispatcher, customState) as T
    }
}
