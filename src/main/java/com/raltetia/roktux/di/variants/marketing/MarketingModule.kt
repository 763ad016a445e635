/*
 * Registers a module-scoped factory for MarketingViewModel, built from the constructor's index and
 * custom states plus a ModelMapper and the dispatcher registered under the name IO.
 */
package com.raltetia.roktux.di.variants.marketing

import com.raltetia.core.di.Module
import com.raltetia.modelmapper.mappers.ModelMapper
import com.raltetia.roktux.viewmodel.variants.MarketingViewModel
import kotlinx.coroutines.CoroutineDispatcher

class MarketingModule(index : Int, customState : Map<String, Int>): Module() {
    init {
        provideModuleScoped(
            MarketingViewModel.MarketingViewModelFactory::class.java
        ) {
            // Argument order follows the factory constructor: index, mapper, dispatcher, then
            // custom states.
            MarketingViewModel.MarketingViewModelFactory(
                index,
                get(ModelMapper::class.java),
                get(CoroutineDispatcher::class.java, "IO"),
                customState
            )
        }
    }
}
