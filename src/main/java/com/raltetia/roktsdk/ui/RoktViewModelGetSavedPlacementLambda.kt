/*
 * Applies a loaded ExperienceModel to the RoktViewModel and publishes a success SdkViewState;
 * model kinds other than a layout experience are ignored. The view model's fields are written in
 * order because later steps read earlier ones: the plugin is looked up in the just-stored
 * layoutModel, the UI model and breakpoints come from that plugin's outer layout, and the final
 * state is built from those fields.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.getDistributionUiModel
import com.raltetia.core.uimodel.toUiModel
import com.raltetia.core.uimodel.transformBreakpoints
import com.raltetia.roktsdk.RoktSdkContract

internal class RoktViewModelGetSavedPlacementLambda(
    private val viewModel: RoktViewModel,
    private val isDarkModeEnabled: Boolean
) : (ExperienceModel) -> Unit {
    override operator fun invoke(model: ExperienceModel) {
        when (model) {
            is ExperienceModel.LayoutExperienceModel -> {
                viewModel.layoutModel = model
                // first throws NoSuchElementException when no plugin id equals pluginId, so no
                // state is published then.
                viewModel.plugin = viewModel.layoutModel.plugins.first {
                    it.id == viewModel.pluginId
                }
                val rootLayout = viewModel.plugin.outerLayoutSchema.layout
                viewModel.uiModel = rootLayout.toUiModel(isDarkModeEnabled)
                
                // With no distribution model, or null viewableItems, the previous viewableItems
                // value is kept.
                viewModel.uiModel.getDistributionUiModel()?.let { distributionModel ->
                    distributionModel.viewableItems?.let {
                        viewModel.viewableItems = it
                    }
                }
                
                viewModel.breakpoint = rootLayout.breakpoints.transformBreakpoints().values.toList()
                
                viewModel.setSuccessState(
                    RoktSdkContract.SdkViewState(
                        viewModel.uiModel,
                        ComponentState(
                            viewModel.currentOffer,
                            viewModel.plugin.slots.size,
                            viewModel.breakpoint,
                            viewModel.viewableItems
                        ),
                        viewModel.pluginId
                    )
                )
            }
            else -> Unit
        }
    }
}
