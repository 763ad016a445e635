/*
 * Holds a layout's dependency graph (LayoutComponent) for as long as the layout's view model store
 * lives, so a recomposed RoktLayout keeps its graph and view models.
 */
package com.raltetia.roktux.viewmodel.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import coil.ImageLoader
import com.raltetia.roktux.RoktViewState
import com.raltetia.roktux.di.layout.LayoutComponent
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Later lookups from the same view model store return this instance, so the component and whatever
 * it creates are built once per store.
 */
class DIComponentViewModel(val component: LayoutComponent) : ViewModel() {

    /**
     * The factory's values are read only when the store has no DIComponentViewModel yet. Different
     * arguments on a later lookup are ignored while the stored instance lives.
     */
    @Suppress("LongParameterList")
    class DIComponentViewModelFactory(
        private val experienceResponse: String,
        private val location: String,
        private val timestamp: Long,
        private val onUxEvent: (RoktUxEvent) -> Unit,
        private val onPlatformEvent: (List<RoktPlatformEvent>) -> Unit,
        private val onViewStateChange: (RoktViewState) -> Unit,
        private val imageLoader: ImageLoader,
        private val offerIndex: Int,
        private val customStates: Map<String, Int>,
        private val offerCustomStates: Map<String, Map<String, Int>>,
        private val handleUrlByApp: Boolean,
        private val edgeToEdgeDisplay: Boolean,
        private val mainDispatcher: CoroutineDispatcher,
        private val ioDispatcher: CoroutineDispatcher,
    ) : ViewModelProvider.Factory {
        /**
         * create ignores modelClass and always builds a DIComponentViewModel, so the cast holds
         * only when that class is requested. The positional arguments must stay in step with
         * LayoutComponent's parameter order.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = DIComponentViewModel(
            LayoutComponent(
                experienceResponse,
                location,
                timestamp,
                onUxEvent,
                onPlatformEvent,
                onViewStateChange,
                imageLoader,
                handleUrlByApp,
                offerIndex,
                customStates,
                offerCustomStates,
                edgeToEdgeDisplay,
                mainDispatcher,
                ioDispatcher,
            ),
        ) as T
    }
}
