/*
 * Translates between network transfer objects and domain models in both directions and holds no
 * state. Responses (init and placement experience) pass through the public overrides into private
 * extension functions that walk the tree from the top: experience response, placements, slots,
 * offers, creatives, response options, then actions and signal types. Requests go the other way,
 * turning diagnostic and event models into network request objects. Enum conversions are
 * exhaustive when expressions that pair constants by name, so adding a constant to a source enum
 * stops compilation until a branch is added.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.init.FontItemModel
import com.raltetia.core.model.init.FontItemStyleModel
import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.core.model.layout.PlacementExperienceModel
import com.raltetia.core.model.placement.Action
import com.raltetia.core.model.placement.Creative
import com.raltetia.core.model.placement.Offer
import com.raltetia.core.model.placement.Placement
import com.raltetia.core.model.placement.PlacementContext
import com.raltetia.core.model.placement.PlacementLayoutCode
import com.raltetia.core.model.placement.ResponseOption
import com.raltetia.core.model.placement.SignalType
import com.raltetia.core.model.placement.Slot
import com.raltetia.data.api.DomainMapper
import com.raltetia.network.api.NetworkFontItem
import com.raltetia.network.api.NetworkFontItemStyle
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.model.NetworkAction
import com.raltetia.network.model.NetworkCreative
import com.raltetia.network.model.NetworkOffer
import com.raltetia.network.model.NetworkPlacement
import com.raltetia.network.model.NetworkPlacementLayoutCode
import com.raltetia.network.model.NetworkResponseOption
import com.raltetia.network.model.NetworkSignalType
import com.raltetia.network.model.NetworkSlot
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.diagnostic.NetworkSeverity
import com.raltetia.network.model.event.NetworkEventNameValue
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.event.NetworkEventType
import com.raltetia.network.model.event.NetworkObjectData

/**
 * Every mapping builds a new object from its input, and nullable children stay null except where
 * the font style and short success label defaults apply.
 */
class DomainMapperImpl : DomainMapper {
    // region Network Response to Model
    private fun NetworkFontItem.toFontItemModel() = FontItemModel(
        fontName = fontName,
        fontUrl = fontUrl,
        fontStyle = fontStyle?.toFontItemStyleModel() ?: FontItemStyleModel.Normal,
        fontWeight = fontWeight,
        fontPostScriptName = fontPostScriptName,
    )

    /**
     * Reached only with a non-null style, because toFontItemModel sends a missing style to Normal
     * before calling this.
     */
    private fun NetworkFontItemStyle.toFontItemStyleModel() = when (this) {
        NetworkFontItemStyle.Normal -> FontItemStyleModel.Normal
        NetworkFontItemStyle.Italic -> FontItemStyleModel.Italic
        NetworkFontItemStyle.Bold -> FontItemStyleModel.Bold
    }

    /**
     * A null network action never reaches this; toResponseOption keeps it null in the model.
     */
    private fun NetworkAction.toAction() = when (this) {
        NetworkAction.Url -> Action.Url
        NetworkAction.CaptureOnly -> Action.CaptureOnly
        NetworkAction.ExternalPaymentTrigger -> Action.ExternalPaymentTrigger
    }

    /**
     * Response options are converted one for one in their original order, and an empty list stays
     * empty.
     */
    private fun NetworkCreative.toCreative() = Creative(
        referralCreativeId = referralCreativeId,
        instanceGuid = instanceGuid,
        token = token,
        responseOptions = responseOptions.map { it.toResponseOption() },
        copy = copy,
    )

    /**
     * Unlike a slot's offer, the creative is required here and is always converted.
     */
    private fun NetworkOffer.toOffer() = Offer(
        campaignId = campaignId,
        creative = creative.toCreative(),
    )

    /**
     * Only the layout code and the slots are converted; offerLayoutCode, targetElementSelector and
     * placementConfigurables pass through as they are.
     */
    private fun NetworkPlacement.toPlacement() = Placement(
        id = id,
        instanceGuid = instanceGuid,
        token = token,
        placementLayoutCode = placementLayoutCode?.toPlacementLayoutCode(),
        offerLayoutCode = offerLayoutCode,
        targetElementSelector = targetElementSelector,
        placementConfigurables = placementConfigurables,
        slots = slots.map { it.toSlot() },
    )

    /**
     * A null layout code is handled by the caller with a safe call and stays null in the
     * Placement.
     */
    private fun NetworkPlacementLayoutCode.toPlacementLayoutCode() = when (this) {
        NetworkPlacementLayoutCode.LightBoxLayout -> PlacementLayoutCode.LightBoxLayout
        NetworkPlacementLayoutCode.EmbeddedLayout -> PlacementLayoutCode.EmbeddedLayout
        NetworkPlacementLayoutCode.OverlayLayout -> PlacementLayoutCode.OverlayLayout
        NetworkPlacementLayoutCode.BottomSheetLayout -> PlacementLayoutCode.BottomSheetLayout
    }

    /**
     * A null font list stays null rather than becoming empty. Feature flags keep their keys, but
     * each value is reduced to its match field, so a flag stored under key k becomes k mapped to
     * that flag's match.
     */
    override fun getInitModel(initResponse: NetworkInitResponse) =
        InitResponseModel(
            defaultLaunchDelayMilliseconds = initResponse.defaultLaunchDelayMilliseconds,
            clientSessionTimeoutMilliseconds = initResponse.clientSessionTimeoutMilliseconds,
            clientTimeoutMilliseconds = initResponse.clientTimeoutMilliseconds,
            fonts = initResponse.fonts?.map {
                it.toFontItemModel()
            },
            featureFlags = initResponse.featureFlags.mapValues { it.value.match },
        )

    /**
     * Delegates to the private model-to-request extension further down.
     */
    override fun getNetworkDiagnosticRequest(diagnosticRequestModel: DiagnosticRequestModel) =
        diagnosticRequestModel.toNetworkDiagnosticRequest()

    /**
     * Delegates to toNetworkEventRequest, which also flattens attributes and metadata into
     * name/value pairs.
     */
    override fun getNetworkEventRequest(eventRequestModel: EventRequestModel) =
        eventRequestModel.toNetworkEventRequest()

    /**
     * Returns null when the response has no placements, so callers must handle a missing
     * experience.
     */
    override fun getPlacementsModel(experienceResponse: PartnerExperienceResponse) =
        experienceResponse.toPlacementExperienceModel()

    /**
     * Only shortSuccessLabel gets a default: null becomes an empty string, while a null action
     * stays null and the other fields are copied unchanged.
     */
    private fun NetworkResponseOption.toResponseOption() = ResponseOption(
        id = id,
        action = action?.toAction(),
        instanceGuid = instanceGuid,
        token = token,
        signalType = signalType.toSignalType(),
        shortLabel = shortLabel,
        longLabel = longLabel,
        shortSuccessLabel = shortSuccessLabel ?: "",
        isPositive = isPositive,
        url = url,
        ignoreBranch = ignoreBranch,
    )

    /**
     * signalType is mapped without a safe call, so every network response option must carry one.
     */
    private fun NetworkSignalType.toSignalType() = when (this) {
        NetworkSignalType.SignalResponse -> SignalType.SignalResponse
        NetworkSignalType.SignalGatedResponse -> SignalType.SignalGatedResponse
    }

    /**
     * A slot may arrive without an offer, and that null is kept in the Slot.
     */
    private fun NetworkSlot.toSlot() = Slot(
        instanceGuid = instanceGuid,
        token = token,
        offer = offer?.toOffer()
    )
    // endregion

    // region Model to Network Request

    private fun DiagnosticRequestModel.toNetworkDiagnosticRequest() = NetworkDiagnosticRequest(
        code = code,
        stackTrace = stackTrace,
        exception = severity.toNetworkSeverity(),
        additionalInformation = additionalInformation,
    )

    /**
     * Object data is converted only when present. Attributes and metadata each become
     * NetworkEventNameValue lists in the same order, with name going to eventName and value going
     * to eventValue.
     */
    private fun EventRequestModel.toNetworkEventRequest() = NetworkEventRequest(
        sessionId = sessionId,
        eventType = eventType.toNetworkEventType(),
        parentGuid = parentGuid,
        token = token,
        pageInstanceGuid = pageInstanceGuid,
        instanceGuid = instanceGuid,
        objectData = objectDataModel?.let {
            NetworkObjectData(
                durationMs = it.durationMs,
                isSupported = it.isSupported,
                trigger = it.trigger,
                browserType = it.browserType,
            )
        },
        attributes = attributes.map {
            NetworkEventNameValue(
                eventName = it.name,
                eventValue = it.value,
            )
        },
        metadata = metadata.map {
            NetworkEventNameValue(
                eventName = it.name,
                eventValue = it.value,
            )
        },
    )

    /**
     * There is one branch per event type, paired by identical name, so a new EventTypeModel
     * constant needs a matching NetworkEventType branch.
     */
    private fun EventTypeModel.toNetworkEventType() = when (this) {
        EventTypeModel.SignalImpression -> NetworkEventType.SignalImpression
        EventTypeModel.SignalViewed -> NetworkEventType.SignalViewed
        EventTypeModel.SignalInitialize -> NetworkEventType.SignalInitialize
        EventTypeModel.SignalLoadStart -> NetworkEventType.SignalLoadStart
        EventTypeModel.SignalLoadComplete -> NetworkEventType.SignalLoadComplete
        EventTypeModel.SignalGatedResponse -> NetworkEventType.SignalGatedResponse
        EventTypeModel.SignalResponse -> NetworkEventType.SignalResponse
        EventTypeModel.SignalDismissal -> NetworkEventType.SignalDismissal
        EventTypeModel.SignalActivation -> NetworkEventType.SignalActivation
        EventTypeModel.CaptureAttributes -> NetworkEventType.CaptureAttributes
        EventTypeModel.SignalTimeOnSite -> NetworkEventType.SignalTimeOnSite
        EventTypeModel.SignalCartItemInstantPurchase -> NetworkEventType.SignalCartItemInstantPurchase
        EventTypeModel.SignalCartItemInstantPurchaseFailure -> NetworkEventType.SignalCartItemInstantPurchaseFailure
    }

    /**
     * Used by toNetworkDiagnosticRequest, and the three levels map to network levels of the same
     * name.
     */
    private fun SeverityModel.toNetworkSeverity() = when (this) {
        SeverityModel.INFO -> NetworkSeverity.INFO
        SeverityModel.WARNING -> NetworkSeverity.WARNING
        SeverityModel.ERROR -> NetworkSeverity.ERROR
    }

    // endregion

    private fun PartnerExperienceResponse.toPlacementExperienceModel() = placements?.let {
        // Built only inside placements?.let, so the whole model is null when placements are
        // missing. pageId is read straight from pageContext, while its pageInstanceGuid and token
        // are wrapped in a PlacementContext, with the token going into anyToken.
        PlacementExperienceModel(
            sessionId = sessionId,
            token = token,
            pageId = pageContext.pageId,
            pageContext = PlacementContext(
                pageInstanceGuid = pageContext.pageInstanceGuid,
                anyToken = pageContext.token
            ),
            placements = it.map { placement -> placement.toPlacement() },
        )
    }
}
