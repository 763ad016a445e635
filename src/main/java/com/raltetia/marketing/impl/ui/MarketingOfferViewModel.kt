package com.raltetia.marketing.impl.ui

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.BaseViewModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.getDistributionUiModel
import com.raltetia.core.uimodel.toUiModel
import com.raltetia.core.uimodel.transformBreakpoints
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktSignalViewedRepository
import javax.inject.Inject

internal class MarketingOfferViewModel @Inject constructor(
    private val roktLayoutRepository: RoktLayoutRepository,
    private val roktEventRepository: RoktEventRepository,
    private val roktDiagnosticRepository: RoktDiagnosticRepository,
    private val roktSignalViewedRepository: RoktSignalViewedRepository,
    val offerId: Int,
    val pluginId: String,
) : BaseViewModel<BaseContract.Event, MarketingContract.State, MarketingContract.Effect>() {

    private fun getSavedPlacement(isDarkModeEnabled: Boolean) {
        safeLaunch {
            // Only a layout experience produces state. Any other result leaves state and
            // layoutModel as they were.
            roktLayoutRepository.getSavedPlacement()
                .call(
                    onSuccess = {
                        if (it is ExperienceModel.LayoutExperienceModel) {
                            // Stored before the plugin lookup so that, if the lookup or indexing
                            // below throws, error diagnostics can still carry the session id.
                            layoutModel = it

                            // first throws if no plugin has this pluginId.
                            val plugin = it.plugins.first { plugin -> plugin.id == pluginId }
                            // When the layout holds no distribution, no state is set and
                            // viewableItems keeps its previous value.
                            plugin.outerLayoutSchema.layout.toUiModel(isDarkModeEnabled)
                                .getDistributionUiModel()?.let { distributionUiModel ->
                                viewableItems = distributionUiModel.viewableItems
                                // offerId indexes the distribution's children, so it must be below
                                // their count.
                                val model = distributionUiModel.children[offerId]
                                // totalItems counts the plugin's slots, not the distribution's
                                // children.
                                val componentState = ComponentState(
                                    currentOffer = offerId,
                                    totalOffer = plugin.slots.size,
                                    breakpoints = transformBreakpoints(plugin.outerLayoutSchema.layout.breakpoints).values.toList(),
                                    viewableItems = viewableItems
                                )
                                setSuccessState(
                                    MarketingContract.State(
                                        data = model,
                                        componentState = componentState,
                                    )
                                )
                            }
                        }
                    }
                )
        }
    }

    override suspend fun handleEvents(event: BaseContract.Event) {
        when (event) {
            is BaseContract.Event.UrlSelection -> setEffect {
                MarketingContract.Effect.UrlSelected(
                    url = event.url,
                    linkTarget = event.linkTarget
                )
            }
            is BaseContract.Event.ResponseButtonSelected -> setEffect {
                MarketingContract.Effect.ResponseSelected(
                    responseOption = event.response,
                    linkTarget = event.linkTarget
                )
            }
            is BaseContract.Event.LoadSavedLayout -> getSavedPlacement(
                isDarkModeEnabled = event.isDarkModeEnabled
            )
            is BaseContract.Event.CloseSelection -> setEffect {
                MarketingContract.Effect.ClosePlacement
            }
            is BaseContract.Event.OfferVisibilityChanged -> handleOfferVisibilityChanged(event)
            // The other events belong to the placement's view model, which the screen hands them to
            else -> Unit
        }
    }

    override fun handleError(exception: Throwable) {
        super.handleError(exception)

        safeLaunchWithCatch {
            // Before any layout has loaded, the diagnostic is posted with no session id.
            val sessionId = if (::layoutModel.isInitialized) {
                layoutModel.sessionId
            } else {
                null
            }
            roktDiagnosticRepository.postDiagnostics(
                message = DiagnosticErrorTypeModel.ERROR,
                callStack = Utils.toDiagnosticsString(exception),
                severity = SeverityModel.ERROR,
                sessionId = sessionId
            )
        }
    }

    private suspend fun handleOfferVisibilityChanged(
        event: BaseContract.Event.OfferVisibilityChanged
    ) {
        // Visibility changes that arrive before the layout loads are dropped and not reported.
        if (::layoutModel.isInitialized) {
            val creative = layoutModel.plugins.first { it.id == pluginId }
                .let {
                    // Uses the event's own offerId, not this view model's. A slot without an offer
                    // or creative is reported with an empty guid and token.
                    it.slots[event.offerId].offer?.creative
                }
            roktSignalViewedRepository.reportComponentVisibility(
                visible = event.visible,
                sessionId = layoutModel.sessionId,
                parentGuid = creative?.instanceGuid ?: "",
                token = creative?.token ?: "",
                pageInstanceGuid = layoutModel.placementContext.pageInstanceGuid
            )
        }
    }

    lateinit var layoutModel: ExperienceModel.LayoutExperienceModel

    /**
     * Placeholder until a distribution loads, which then replaces it with its own viewableItems.
     */
    var viewableItems = listOf(1)
}
