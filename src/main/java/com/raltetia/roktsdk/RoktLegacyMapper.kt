/*
 * Converts the core placement experience model into the SDK's internal API response model, so the
 * response can be handled by code built on the older types. The conversion starts at the
 * experience and works down through placements, slots, offers, creatives and response options,
 * each level mapping its children with the next private extension. Small exhaustive `when`
 * mappings translate the signal type, action and layout code enums. Nothing is shared or cached
 * between calls. Nullable children such as layout code, offer and action stay null.
 */
package com.raltetia.roktsdk

import com.raltetia.core.model.layout.ExperienceModel.PlacementExperienceModel
import com.raltetia.core.model.placement.Action
import com.raltetia.core.model.placement.Creative
import com.raltetia.core.model.placement.Offer
import com.raltetia.core.model.placement.Placement
import com.raltetia.core.model.placement.PlacementLayoutCode
import com.raltetia.core.model.placement.ResponseOption
import com.raltetia.core.model.placement.SignalType
import com.raltetia.core.model.placement.Slot
import com.raltetia.roktsdk.internal.api.models.PlacementContext
import com.raltetia.roktsdk.internal.api.responses.PlacementResponse

/**
 * The only public entry point. It rebuilds the placement context from its three fields and
 * converts every placement, keeping their list order; an empty placement list gives an empty list.
 */
@Suppress("TooManyFunctions")
fun PlacementExperienceModel.toLegacyPlacement(): PlacementResponse =
    PlacementResponse(
        sessionId = sessionId,
        placementContext =
            PlacementContext(
                roktTagId = placementContext.roktTagId,
                pageInstanceGuid = placementContext.pageInstanceGuid,
                token = placementContext.token,
            ),
        token = token,
        placements = placements.map(Placement::toLegacyPlacement),
    )

/**
 * A null layout code passes through as null. The remaining scalar and configurable fields are
 * handed over unchanged.
 */
private fun Placement.toLegacyPlacement(): com.raltetia.roktsdk.internal.api.models.Placement =
    com.raltetia.roktsdk.internal.api.models.Placement(
        id = id,
        instanceGuid = instanceGuid,
        token = token,
        placementLayoutCode = placementLayoutCode?.toPlacementCode(),
        offerLayoutCode = offerLayoutCode,
        targetElementSelector = targetElementSelector,
        placementConfigurables = placementConfigurables,
        slots = slots.map(Slot::toLegacySlot),
    )

/**
 * A slot without an offer becomes a legacy slot with a null offer, not a failure.
 */
private fun Slot.toLegacySlot(): com.raltetia.roktsdk.internal.api.models.Slot =
    com.raltetia.roktsdk.internal.api.models.Slot(
        instanceGuid = instanceGuid,
        token = token,
        offer = offer?.toLegacyOffer(),
    )

/**
 * The creative is non-null here, so every converted offer always carries a converted creative.
 */
private fun Offer.toLegacyOffer(): com.raltetia.roktsdk.internal.api.models.Offer =
    com.raltetia.roktsdk.internal.api.models.Offer(
        campaignId = campaignId,
        creative = creative.toLegacyCreative(),
    )

private fun Creative.toLegacyCreative(): com.raltetia.roktsdk.internal.api.models.Creative =
    com.raltetia.roktsdk.internal.api.models.Creative(
        referralCreativeId = referralCreativeId,
        instanceGuid = instanceGuid,
        token = token,
        responseOptions = responseOptions.map(ResponseOption::toLegacyResponseOption),
        copy = copy,
    )

/**
 * A null `ignoreBranch` becomes `false`, so the legacy option always has a definite value.
 */
private fun ResponseOption.toLegacyResponseOption(): com.raltetia.roktsdk.internal.api.models.ResponseOption =
    com.raltetia.roktsdk.internal.api.models.ResponseOption(
        id = id,
        action = action?.toLegacyAction(),
        instanceGuid = instanceGuid,
        token = token,
        signalType = signalType.toLegacySignalType(),
        shortLabel = shortLabel,
        longLabel = longLabel,
        shortSuccessLabel = shortSuccessLabel,
        isPositive = isPositive,
        url = url,
        ignoreBranch = ignoreBranch ?: false,
    )

/**
 * The `when` is exhaustive with no else branch, so a new core signal type will not compile until
 * it is mapped here.
 */
private fun SignalType.toLegacySignalType(): com.raltetia.roktsdk.internal.api.models.SignalType =
    when (this) {
        SignalType.SignalResponse -> com.raltetia.roktsdk.internal.api.models.SignalType.SignalResponse
        SignalType.SignalGatedResponse -> com.raltetia.roktsdk.internal.api.models.SignalType.SignalGatedResponse
    }

// The legacy model has no external payment action, so it is treated as capture only.
private fun Action.toLegacyAction(): com.raltetia.roktsdk.internal.api.models.Action =
    when (this) {
        Action.Url -> com.raltetia.roktsdk.internal.api.models.Action.Url
        Action.ExternalPaymentTrigger,
        Action.CaptureOnly,
        -> com.raltetia.roktsdk.internal.api.models.Action.CaptureOnly
    }

/**
 * Each core layout maps one-to-one onto the legacy layout with the same name, with no fallback
 * case.
 */
private fun PlacementLayoutCode.toPlacementCode(): com.raltetia.roktsdk.internal.api.models.PlacementLayoutCode =
    when (this) {
        PlacementLayoutCode.LightBoxLayout -> com.raltetia.roktsdk.internal.api.models.PlacementLayoutCode.LightBoxLayout
        PlacementLayoutCode.EmbeddedLayout -> com.raltetia.roktsdk.internal.api.models.PlacementLayoutCode.EmbeddedLayout
        PlacementLayoutCode.OverlayLayout -> com.raltetia.roktsdk.internal.api.models.PlacementLayoutCode.OverlayLayout
        PlacementLayoutCode.BottomSheetLayout -> com.raltetia.roktsdk.internal.api.models.PlacementLayoutCode.BottomSheetLayout
    }
