/*
 * Registers a module-scoped factory for MarketingViewModel, built from the constructor's index and
 * custom states plus the layout's location, a ModelMapper and the dispatcher registered as IO.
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
            // Argument order follows the factory constructor: index, the layout's location, mapper,
            // dispatcher, then custom states.
            MarketingViewModel.MarketingViewModelFactory(
                index,
                get(String::class.java, "Location"),
                get(ModelMapper::class.java),
                get(CoroutineDispatcher::class.java, "IO"),
                customState
            )
        }
    }
}
