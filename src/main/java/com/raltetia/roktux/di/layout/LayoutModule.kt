/*
 * Registers everything a layout needs in the graph: interface-to-implementation bindings,
 * providers for the data binding, UI model factory and experience mapper, the raw constructor
 * values under tags, and a view model factory built from those entries. Lookups are keyed by class
 * plus an optional tag, which is how two Strings and two CoroutineDispatchers exist side by side.
 * All registration runs in init, so the module is fully populated once constructed.
 */
package com.raltetia.roktux.di.layout

import coil.ImageLoader
import com.raltetia.core.di.Module
import com.raltetia.modelmapper.data.DataBinding
import com.raltetia.modelmapper.data.DataBindingImpl
import com.raltetia.modelmapper.mappers.ExperienceModelMapperImpl
import com.raltetia.modelmapper.mappers.ModelMapper
import com.raltetia.roktux.RoktViewState
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel
import kotlinx.coroutines.CoroutineDispatcher

@Suppress("LongParameterList")
internal class LayoutModule(
    private val experience: String,
    private val location: String,
    private val timestamp: Long,
    private val onUxEvent: (RoktUxEvent) -> Unit,
    private val onPlatformEvent: (List<RoktPlatformEvent>) -> Unit,
    private val onViewStateChange: (RoktViewState) -> Unit,
    private val imageLoader: ImageLoader,
    private val handleUrlByApp: Boolean,
    private val offerIndex: Int,
    private val customStates: Map<String, Int>,
    private val offerCustomStates: Map<String, Map<String, Int>>,
    private val edgeToEdgeDisplay: Boolean,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) : Module() {
    /**
     * Each tag must match exactly between its provideModuleScoped call and every get that reads
     * it, including the lookup in ExperienceModelMapperProvider; a mismatch leaves that lookup
     * unresolved.
     */
    companion object {
        // region Tags for module scoped providers
        internal const val EXPERIENCE = "EXPERIENCE"
        internal const val LOCATION = "Location"
        internal const val MAIN = "MAIN"
        internal const val IO = "IO"
        // endregion
    }

    init {
        // Requests for DataBinding, such as the untagged one in ExperienceModelMapperProvider, are
        // routed to the DataBindingImpl registered below.
        bind<DataBinding, DataBindingImpl>()

        // The view model factory asks for ModelMapper, which resolves only through this binding to
        // ExperienceModelMapperImpl.
        bind<ModelMapper, ExperienceModelMapperImpl>()

        provideModuleScoped(DataBindingImpl::class.java, provider = DataBindingProvider)

        provideModuleScoped(LayoutUiModelFactory::class.java, provider = UiModelFactoryProvider)

        provideModuleScoped(ExperienceModelMapperImpl::class.java, provider = ExperienceModelMapperProvider)

        // Provide the experience string
        provideModuleScoped(String::class.java, tag = EXPERIENCE) {
            experience
        }

        provideModuleScoped(String::class.java, tag = LOCATION) {
            location
        }

        provideModuleScoped(CoroutineDispatcher::class.java, tag = IO) {
            ioDispatcher
        }

        provideModuleScoped(CoroutineDispatcher::class.java, tag = MAIN) {
            mainDispatcher
        }

        // Location and both dispatchers are read from the graph by tag, while the other arguments
        // are captured straight from the constructor; IO comes before MAIN in the argument list,
        // so swapping the tags would hand each dispatcher to the other's slot.
        provideModuleScoped(LayoutViewModel.RoktViewModelFactory::class.java) {
            LayoutViewModel.RoktViewModelFactory(
                get(String::class.java, tag = LOCATION),
                timestamp,
                onUxEvent,
                onPlatformEvent,
                onViewStateChange,
                get(ModelMapper::class.java),
                get(CoroutineDispatcher::class.java, tag = IO),
                get(CoroutineDispatcher::class.java, tag = MAIN),
                handleUrlByApp,
                offerIndex,
                customStates,
                offerCustomStates,
                edgeToEdgeDisplay
            )
        }

        provideModuleScoped(ImageLoader::class.java) {
            imageLoader
        }
    }
}
