/*
 * Converts network experience, init, event and diagnostic objects to and from the app's domain
 * models through one injected singleton mapper that holds a data binding and passes it into every
 * layout schema conversion. An experience response is read first as layout plugins and then as
 * placements. For plugins, each slot's layout variant schema is built and then added under the
 * first variant container found in the outer layout tree, which changes that tree in place. The
 * top-level functions build a container model by splitting per-breakpoint styling lists into one
 * state block per property, and by carrying gap values forward from earlier breakpoints.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.init.FontItemModel
import com.raltetia.core.model.init.FontItemStyleModel
import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.core.model.layout.BottomSheetModel
import com.raltetia.core.model.layout.CarouselModel
import com.raltetia.core.model.layout.ColumnModel
import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.model.layout.GroupedModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.LayoutVariantContainerModel
import com.raltetia.core.model.layout.OneByOneModel
import com.raltetia.core.model.layout.OverlayModel
import com.raltetia.core.model.layout.RootModel
import com.raltetia.core.model.layout.RowModel
import com.raltetia.core.model.layout.WhenModel
import com.raltetia.core.model.placement.Action
import com.raltetia.core.model.placement.Creative
import com.raltetia.core.model.placement.CreativeImage
import com.raltetia.core.model.placement.CreativeLayout
import com.raltetia.core.model.placement.CreativeLink
import com.raltetia.core.model.placement.LayoutVariantModel
import com.raltetia.core.model.placement.Offer
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.core.model.placement.Placement
import com.raltetia.core.model.placement.PlacementContext
import com.raltetia.core.model.placement.PlacementLayoutCode
import com.raltetia.core.model.placement.ResponseOption
import com.raltetia.core.model.placement.SignalType
import com.raltetia.core.model.placement.Slot
import com.raltetia.core.model.placement.SlotLayout
import com.raltetia.core.model.plugin.PluginModel
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.api.NetworkFontItem
import com.raltetia.network.api.NetworkFontItemStyle
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.model.NetworkAction
import com.raltetia.network.model.NetworkCreative
import com.raltetia.network.model.NetworkCreativeImage
import com.raltetia.network.model.NetworkCreativeLayout
import com.raltetia.network.model.NetworkCreativeLink
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.NetworkLayoutRootSchema
import com.raltetia.network.model.NetworkLayoutVariant
import com.raltetia.network.model.NetworkOffer
import com.raltetia.network.model.NetworkOfferLayout
import com.raltetia.network.model.NetworkPlacement
import com.raltetia.network.model.NetworkPlacementContext
import com.raltetia.network.model.NetworkPlacementLayoutCode
import com.raltetia.network.model.NetworkPlugin
import com.raltetia.network.model.NetworkResponseOption
import com.raltetia.network.model.NetworkSignalType
import com.raltetia.network.model.NetworkSlot
import com.raltetia.network.model.NetworkSlotLayout
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.diagnostic.NetworkSeverity
import com.raltetia.network.model.event.NetworkEventNameValue
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.event.NetworkEventType
import com.raltetia.network.model.event.NetworkObjectData
import com.raltetia.data.impl.repository.ExperienceRequestModel
import com.raltetia.network.model.NetworkExperienceRequest
import javax.inject.Inject
import javax.inject.Singleton
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.BreakPointModel
import com.raltetia.core.model.layout.LayoutContainerModel
import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.FlexPosition
import com.raltetia.network.model.NetworkGeneralProperties
import com.raltetia.network.model.Overflow
import com.raltetia.network.model.Shadow
import com.raltetia.network.model.SpacingStylingProperties

/**
 * Holds no state of its own besides the data binding, so every call depends only on its arguments
 * and that binding.
 */
@Singleton
class DomainMapper @Inject constructor(
    private val dataBinding: RoktDataBinding,
) {
    /**
     * Returns null only when the response has no plugins list. An empty list still gives a layout
     * experience with no plugins, so getExperienceModel then never falls through to placements.
     */
    private fun toLayoutsModel(networkExperienceResponse: NetworkExperienceResponse): ExperienceModel? =
        networkExperienceResponse.plugins?.run {
            map {
                val pluginModel = toModel(it.plugin)
                // Must run after the plugin is converted, because it adds the already converted
                // slot schemas into the converted outer layout.
                transformOuterLayoutSchemaAndAddChildren(pluginModel)
            }.run {
                ExperienceModel.LayoutExperienceModel(
                    sessionId = networkExperienceResponse.sessionId,
                    token = networkExperienceResponse.token,
                    placementContext = toPlacementContext(networkExperienceResponse.placementContext),
                    plugins = this
                )
            }
        }

    /**
     * Returns null only when placements is null. An empty list gives a placement experience
     * holding no placements.
     */
    private fun toPlacementsModel(networkExperienceResponse: NetworkExperienceResponse): ExperienceModel? =
        networkExperienceResponse.placements?.run {
            map {
                toModel(it)
            }.run {
                ExperienceModel.PlacementExperienceModel(
                    sessionId = networkExperienceResponse.sessionId,
                    token = networkExperienceResponse.token,
                    placementContext = toPlacementContext(networkExperienceResponse.placementContext),
                    placements = this
                )
            }
        }

    /**
     * Copies the three context fields unchanged; layout and placement experiences both build their
     * context here.
     */
    private fun toPlacementContext(networkPlacementContext: NetworkPlacementContext) = PlacementContext(
        roktTagId = networkPlacementContext.roktTagId,
        pageInstanceGuid = networkPlacementContext.pageInstanceGuid,
        token = networkPlacementContext.token
    )

    /**
     * The outer layout schema is converted separately from the slots. Each slot variant is
     * converted with the outer schema's breakpoints, so all variants share one breakpoint map.
     */
    private fun toModel(networkPlugin: NetworkPlugin): PluginModel =
        networkPlugin.let { plugin ->
            PluginModel(
                id = plugin.id,
                targetElementSelector = plugin.targetElementSelector,
                instanceGuid = plugin.config.instanceGuid,
                token = plugin.config.token,
                outerLayoutSchema = plugin.config.outerLayoutSchema.toModel(),
                slots = plugin.config.slots.map {
                    // Passes the raw string-keyed breakpoints; they are turned into breakpoint
                    // models later, where keys that cannot be resolved are dropped.
                    toModel(it, plugin.config.outerLayoutSchema.breakpoints)
                }
            )
        }

    /**
     * A missing layout code stays null; offerLayoutCode and placementConfigurables pass through
     * unchanged.
     */
    private fun toModel(networkPlacement: NetworkPlacement): Placement = Placement(
        id = networkPlacement.id,
        instanceGuid = networkPlacement.instanceGuid,
        token = networkPlacement.token,
        placementLayoutCode = networkPlacement.placementLayoutCode?.toModel(),
        offerLayoutCode = networkPlacement.offerLayoutCode,
        targetElementSelector = networkPlacement.targetElementSelector,
        placementConfigurables = networkPlacement.placementConfigurables,
        slots = networkPlacement.slots.map { toModel(it) }
    )

    /**
     * One-to-one mapping. Because the when is used as the return value, every network value needs
     * its own branch here.
     */
    private fun NetworkPlacementLayoutCode.toModel(): PlacementLayoutCode {
        return when (this) {
            NetworkPlacementLayoutCode.LightBoxLayout -> PlacementLayoutCode.LightBoxLayout
            NetworkPlacementLayoutCode.EmbeddedLayout -> PlacementLayoutCode.EmbeddedLayout
            NetworkPlacementLayoutCode.OverlayLayout -> PlacementLayoutCode.OverlayLayout
            NetworkPlacementLayoutCode.BottomSheetLayout -> PlacementLayoutCode.BottomSheetLayout
        }
    }

    /**
     * A slot without an offer keeps a null offer.
     */
    private fun toModel(networkSlot: NetworkSlot): Slot = Slot(
        instanceGuid = networkSlot.instanceGuid,
        token = networkSlot.token,
        offer = networkSlot.offer?.toModel()
    )

    /**
     * The offer is converted once and used twice: stored on the slot, and handed to the variant
     * schema conversion, so both refer to the same offer object.
     */
    private fun toModel(networkSlotLayout: NetworkSlotLayout, breakpoints: Map<String, Int>?): SlotLayout {
        val offer = networkSlotLayout.offer?.toModel()
        return SlotLayout(
            instanceGuid = networkSlotLayout.instanceGuid,
            token = networkSlotLayout.token,
            offer = offer,
            layoutVariant = networkSlotLayout.layoutVariant?.let {
                // The variant is converted only when present; otherwise the slot has no layout
                // variant.
                toModel(it, breakpoints, offer)
            }
        )
    }

    /**
     * Keeps the campaign id and converts the creative with its list of response options.
     */
    private fun NetworkOffer.toModel(): Offer = Offer(
        campaignId = campaignId,
        creative = creative.toModel()
    )

    /**
     * The layout form of an offer; its creative holds keyed maps instead of a list.
     */
    private fun NetworkOfferLayout.toModel(): OfferLayout = OfferLayout(
        campaignId = campaignId,
        creative = creative.toModel()
    )

    /**
     * Builds the variant schema with the slot's breakpoints, its offer (possibly null) and the
     * mapper's data binding.
     */
    private fun toModel(
        networkLayoutVariant: NetworkLayoutVariant,
        breakpoints: Map<String, Int>?,
        offer: OfferLayout?
    ) = LayoutVariantModel(
        layoutVariantId = networkLayoutVariant.layoutVariantId,
        moduleName = networkLayoutVariant.moduleName,
        layoutVariantSchema = networkLayoutVariant.layoutVariantSchema.toModel(
            breakpoints = breakpoints,
            offer = offer,
            dataBinding = dataBinding
        )
    )

    /**
     * Response options keep their list order.
     */
    private fun NetworkCreative.toModel(): Creative {
        return Creative(
            referralCreativeId = referralCreativeId,
            instanceGuid = instanceGuid,
            token = token,
            responseOptions = responseOptions.map { it.toModel() },
            copy = copy
        )
    }

    /**
     * Response options, images and links keep their map keys; only the values are converted.
     */
    private fun NetworkCreativeLayout.toModel(): CreativeLayout {
        return CreativeLayout(
            referralCreativeId = referralCreativeId,
            instanceGuid = instanceGuid,
            token = token,
            responseOptions = responseOptions.mapValues { it.value.toModel() },
            copy = copy,
            images = images.mapValues { it.value.toModel() },
            links = links.mapValues { it.value.toModel() },
        )
    }

    /**
     * A missing short success label becomes an empty string. A missing action stays null, while
     * the signal type must be present.
     */
    private fun NetworkResponseOption.toModel(): ResponseOption {
        return ResponseOption(
            id = id,
            action = action?.toModel(),
            instanceGuid = instanceGuid,
            token = token,
            signalType = signalType.toModel(),
            shortLabel = shortLabel,
            longLabel = longLabel,
            shortSuccessLabel = shortSuccessLabel ?: "",
            isPositive = isPositive,
            url = url,
            ignoreBranch = ignoreBranch
        )
    }

    /**
     * Copies the light and dark image fields, alt text and title unchanged.
     */
    private fun NetworkCreativeImage.toModel(): CreativeImage {
        return CreativeImage(
            light = light,
            dark = dark,
            alt = alt,
            title = title
        )
    }

    /**
     * Copies the link url and title unchanged.
     */
    private fun NetworkCreativeLink.toModel(): CreativeLink {
        return CreativeLink(
            url = url,
            title = title
        )
    }

    /**
     * One-to-one mapping; each network action needs a matching branch here.
     */
    private fun NetworkAction.toModel(): Action {
        return when (this) {
            NetworkAction.Url -> Action.Url
            NetworkAction.CaptureOnly -> Action.CaptureOnly
            NetworkAction.ExternalPaymentTrigger -> Action.ExternalPaymentTrigger
        }
    }

    /**
     * One-to-one mapping of the two signal types.
     */
    private fun NetworkSignalType.toModel(): SignalType {
        return when (this) {
            NetworkSignalType.SignalResponse -> SignalType.SignalResponse
            NetworkSignalType.SignalGatedResponse -> SignalType.SignalGatedResponse
        }
    }

    /**
     * The outer layout is converted with no offer, so only slot variants are given an offer for
     * binding.
     */
    private fun NetworkLayoutRootSchema.toModel(): RootModel {
        return RootModel(
            layout = layout.toModel(
                breakpoints = breakpoints,
                offer = null,
                dataBinding = dataBinding
            )
        )
    }

    // Appends every slot's layout variant schema to the layout variant container of the outer layout.
    private fun transformOuterLayoutSchemaAndAddChildren(pluginModel: PluginModel): PluginModel {
        // If the outer layout has no variant container, the slot schemas are attached nowhere and
        // the plugin is returned as it came in. map is used only for its side effect; its results
        // are discarded. Slots without a layout variant are skipped, and the rest are added in
        // slot order.
        pluginModel.outerLayoutSchema.layout.findLayoutVariantContainerNode()?.also { parent ->
            pluginModel.slots.mapNotNull { slot -> slot.layoutVariant?.layoutVariantSchema }
                .map { layoutSchema -> parent.children.add(layoutSchema) }
        }
        // Returns the same instance it was given, with the container's children changed in place.
        return pluginModel
    }

    /**
     * Checks the children in order and returns the first match found in any child's subtree; an
     * empty list gives null.
     */
    private fun List<LayoutModel>.iterateChildren(): LayoutVariantContainerModel? {
        this.forEach {
            val result: LayoutVariantContainerModel? = it.findLayoutVariantContainerNode()
            if (result !== null) {
                return result
            }
        }
        return null
    }

    // Depth-first search for the first container node; container layouts are not searched further.
    private fun LayoutModel.findLayoutVariantContainerNode(): LayoutVariantContainerModel? {
        // One-by-one, carousel and grouped layouts are cast with as?. If one of them is not a
        // variant container the result is null, and the caller moves on to the next sibling.
        // Layout kinds not listed end their branch with null and are not searched.
        return when (val layout = this) {
            is OneByOneModel, is CarouselModel, is GroupedModel -> layout as? LayoutVariantContainerModel
            is ColumnModel -> layout.children.iterateChildren()
            is BottomSheetModel -> layout.children.iterateChildren()
            is OverlayModel -> layout.children.iterateChildren()
            is RowModel -> layout.children.iterateChildren()
            is WhenModel -> layout.children.iterateChildren()
            else -> null
        }
    }

    /**
     * Object data is built only when the model has one. Attributes and metadata become name/value
     * pairs in their original order.
     */
    private fun toNetworkEventRequest(eventRequestModel: EventRequestModel): NetworkEventRequest {
        return NetworkEventRequest(
            sessionId = eventRequestModel.sessionId,
            eventType = toNetworkEventType(eventRequestModel.eventType),
            token = eventRequestModel.token,
            parentGuid = eventRequestModel.parentGuid,
            pageInstanceGuid = eventRequestModel.pageInstanceGuid,
            instanceGuid = eventRequestModel.instanceGuid,
            objectData = eventRequestModel.objectDataModel?.let {
                NetworkObjectData(
                    durationMs = it.durationMs,
                    isSupported = it.isSupported,
                    trigger = it.trigger,
                    browserType = it.browserType,
                )
            },
            attributes = eventRequestModel.attributes.map { NetworkEventNameValue(it.name, it.value) },
            metadata = eventRequestModel.metadata.map {
                NetworkEventNameValue(it.name, it.value)
            }
        )
    }

    /**
     * Maps each domain event type to the network type with the same name. The when is the return
     * value, so a new event type needs a branch here.
     */
    private fun toNetworkEventType(eventTypeModel: EventTypeModel): NetworkEventType {
        return when (eventTypeModel) {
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
    }

    /**
     * The arguments are positional, so their order must follow the network request's constructor:
     * code, stack trace, severity, then additional information.
     */
    private fun toNetworkDiagnosticRequest(diagnosticRequestModel: DiagnosticRequestModel): NetworkDiagnosticRequest {
        return NetworkDiagnosticRequest(
            diagnosticRequestModel.code,
            diagnosticRequestModel.stackTrace,
            toNetworkSeverity(diagnosticRequestModel.severity),
            diagnosticRequestModel.additionalInformation
        )
    }

    /**
     * Maps each of the three severities to the network value with the same name.
     */
    private fun toNetworkSeverity(severityModel: SeverityModel): NetworkSeverity {
        return when (severityModel) {
            SeverityModel.INFO -> NetworkSeverity.INFO
            SeverityModel.WARNING -> NetworkSeverity.WARNING
            SeverityModel.ERROR -> NetworkSeverity.ERROR
        }
    }

    /**
     * Public entry point for reading only the plugin form of a response; returns null when the
     * response has no plugins list.
     */
    fun getLayoutModel(experienceResponse: NetworkExperienceResponse): ExperienceModel? {
        return toLayoutsModel(experienceResponse)
    }

    /**
     * Public entry point for reading only the placement form; returns null when the response has
     * no placements list.
     */
    fun getPlacementsModel(experienceResponse: NetworkExperienceResponse): ExperienceModel? {
        return toPlacementsModel(experienceResponse)
    }

    /** The experience of a response: its layout plugins, else its placements, else no plugins at all. */
    fun getExperienceModel(experienceResponse: NetworkExperienceResponse): ExperienceModel =
        getLayoutModel(experienceResponse) ?: getPlacementsModel(experienceResponse)
            ?: ExperienceModel.LayoutExperienceModel(
                sessionId = experienceResponse.sessionId,
                token = experienceResponse.token,
                placementContext = toPlacementContext(experienceResponse.placementContext),
                plugins = emptyList(),
            )

    /**
     * The request's view name is sent as the page identifier; the other three fields are copied
     * unchanged.
     */
    fun getDataEgressModel(experienceRequestModel: ExperienceRequestModel): NetworkExperienceRequest =
        NetworkExperienceRequest(
            pageIdentifier = experienceRequestModel.viewName,
            jointSdkId = experienceRequestModel.jointSdkId,
            identifier = experienceRequestModel.identifier,
            attributes = experienceRequestModel.attributes,
        )

    /**
     * Public entry point for building the outgoing event request.
     */
    fun getNetworkEventRequest(eventRequestModel: EventRequestModel): NetworkEventRequest {
        return toNetworkEventRequest(eventRequestModel)
    }

    /**
     * Public entry point for building the outgoing diagnostic request.
     */
    fun getNetworkDiagnosticRequest(diagnosticRequestModel: DiagnosticRequestModel): NetworkDiagnosticRequest {
        return toNetworkDiagnosticRequest(diagnosticRequestModel)
    }

    /**
     * A missing fonts list stays null rather than becoming empty; the two timing values are copied
     * as they are.
     */
    fun getInitModel(initResponse: NetworkInitResponse): InitResponseModel {
        return InitResponseModel(
            defaultLaunchDelayMilliseconds = initResponse.defaultLaunchDelayMilliseconds,
            clientTimeoutMilliseconds = initResponse.clientTimeoutMilliseconds,
            fonts = initResponse.fonts?.map { it.toFontItemModel() }
        )
    }

    /**
     * A font with no style is given the Normal style.
     */
    private fun NetworkFontItem.toFontItemModel(): FontItemModel {
        return FontItemModel(
            fontName = fontName,
            fontUrl = fontUrl,
            fontStyle = fontStyle?.toFontStyle() ?: FontItemStyleModel.Normal,
            fontWeight = fontWeight,
            fontPostScriptName = fontPostScriptName
        )
    }

    /**
     * One-to-one mapping of the three font styles.
     */
    private fun NetworkFontItemStyle.toFontStyle(): FontItemStyleModel {
        return when (this) {
            NetworkFontItemStyle.Normal -> FontItemStyleModel.Normal
            NetworkFontItemStyle.Italic -> FontItemStyleModel.Italic
            NetworkFontItemStyle.Bold -> FontItemStyleModel.Bold
        }
    }
}

/**
 * Keys that BreakPointModel.from cannot resolve are dropped, and the non-null assertion relies on
 * that filter having run first. A null map gives an empty map. If two string keys resolve to the
 * same model, mapKeys keeps the later entry.
 */
internal fun getBreakpoint(breakpoints: Map<String, Int>?): Map<BreakPointModel, Int> {
    return breakpoints?.filterKeys { BreakPointModel.from(it) != null }
        ?.mapKeys { BreakPointModel.from(it.key)!! }
        ?.toMap()
        ?: emptyMap()
}

/**
 * Builds one container model from styling lists indexed by breakpoint. breakpointLength sets how
 * many entries each result list gets. A list that is null or shorter than that gives null values
 * for the missing indexes, through getOrNull.
 */
@Suppress("LongParameterList")
internal fun transformContainerModel(
    breakpoints: Map<String, Int>? = null,
    children: List<LayoutModel> = listOf(),
    breakpointLength: Int,
    containers: List<BasicStateStylingBlock<ContainerStylingProperties?>>?,
    backgrounds: List<BasicStateStylingBlock<BackgroundStylingProperties?>>?,
    borders: List<BasicStateStylingBlock<BorderStylingProperties?>>? = null,
    dimensions: List<BasicStateStylingBlock<DimensionStylingProperties?>>? = null,
    flexChild: List<BasicStateStylingBlock<FlexChildStylingProperties?>>? = null,
    spacing: List<BasicStateStylingBlock<SpacingStylingProperties?>>? = null,
    defaultDimension: DimensionStylingProperties? = null,
): LayoutContainerModel {
    // Each accumulator gets exactly one state block per breakpoint, in breakpoint order, so all of
    // them end up breakpointLength long.
    val justifyContent = mutableListOf<BasicStateStylingBlock<FlexPosition?>>()
    val alignItems = mutableListOf<BasicStateStylingBlock<FlexPosition?>>()
    val borderBlock = mutableListOf<BasicStateStylingBlock<BorderStylingProperties?>>()
    val containerOverflow = mutableListOf<BasicStateStylingBlock<Overflow?>>()
    val containerShadow = mutableListOf<BasicStateStylingBlock<Shadow?>>()
    val containerGap = mutableListOf<BasicStateStylingBlock<Float?>>()
    val generalPropertiesBlock = mutableListOf<BasicStateStylingBlock<NetworkGeneralProperties?>>()

    // With a breakpointLength of zero the loop never runs, and every per-breakpoint list in the
    // result is empty.
    for (breakPointIndex in 0 until breakpointLength) {
        // Justify-content, align-items, overflow, shadow and gap are each taken from the same
        // container properties, separately for each of the five states.
        val justifyContentBasicStateBlock = BasicStateStylingBlock(
            default = containers?.getOrNull(breakPointIndex)?.default?.justifyContent,
            pressed = containers?.getOrNull(breakPointIndex)?.pressed?.justifyContent,
            hovered = containers?.getOrNull(breakPointIndex)?.hovered?.justifyContent,
            focussed = containers?.getOrNull(breakPointIndex)?.focussed?.justifyContent,
            disabled = containers?.getOrNull(breakPointIndex)?.disabled?.justifyContent,
        )

        justifyContent.add(justifyContentBasicStateBlock)

        val alignItemsBasicStateBlock = BasicStateStylingBlock(
            default = containers?.getOrNull(breakPointIndex)?.default?.alignItems,
            pressed = containers?.getOrNull(breakPointIndex)?.pressed?.alignItems,
            hovered = containers?.getOrNull(breakPointIndex)?.hovered?.alignItems,
            focussed = containers?.getOrNull(breakPointIndex)?.focussed?.alignItems,
            disabled = containers?.getOrNull(breakPointIndex)?.disabled?.alignItems,
        )
        alignItems.add(alignItemsBasicStateBlock)

        // Border properties are copied whole for each state, not split into separate fields.
        val borderBasicStateBlock = BasicStateStylingBlock(
            default = borders?.getOrNull(breakPointIndex)?.default,
            pressed = borders?.getOrNull(breakPointIndex)?.pressed,
            hovered = borders?.getOrNull(breakPointIndex)?.hovered,
            focussed = borders?.getOrNull(breakPointIndex)?.focussed,
            disabled = borders?.getOrNull(breakPointIndex)?.disabled,
        )

        borderBlock.add(borderBasicStateBlock)

        // Overflow values are taken per state from the same breakpoint's container properties.
        val overflowBasicStateBlock = BasicStateStylingBlock(
            default = containers?.getOrNull(breakPointIndex)?.default?.overflow,
            pressed = containers?.getOrNull(breakPointIndex)?.pressed?.overflow,
            hovered = containers?.getOrNull(breakPointIndex)?.hovered?.overflow,
            focussed = containers?.getOrNull(breakPointIndex)?.focussed?.overflow,
            disabled = containers?.getOrNull(breakPointIndex)?.disabled?.overflow,
        )

        containerOverflow.add(overflowBasicStateBlock)

        // Shadow values are taken per state from the same breakpoint's container properties.
        val shadowBasicStateBlock = BasicStateStylingBlock(
            default = containers?.getOrNull(breakPointIndex)?.default?.shadow,
            pressed = containers?.getOrNull(breakPointIndex)?.pressed?.shadow,
            hovered = containers?.getOrNull(breakPointIndex)?.hovered?.shadow,
            focussed = containers?.getOrNull(breakPointIndex)?.focussed?.shadow,
            disabled = containers?.getOrNull(breakPointIndex)?.disabled?.shadow,
        )

        containerShadow.add(shadowBasicStateBlock)

        // Gap values gathered here may be null; forward filling and the zero fallback happen after
        // the loop.
        val gapBasicStateBlock = BasicStateStylingBlock(
            default = containers?.getOrNull(breakPointIndex)?.default?.gap,
            pressed = containers?.getOrNull(breakPointIndex)?.pressed?.gap,
            hovered = containers?.getOrNull(breakPointIndex)?.hovered?.gap,
            focussed = containers?.getOrNull(breakPointIndex)?.focussed?.gap,
            disabled = containers?.getOrNull(breakPointIndex)?.disabled?.gap,
        )

        containerGap.add(gapBasicStateBlock)

        // defaultDimension replaces only the default state at breakpoint 0. With two breakpoints
        // and defaultDimension D, index 0 uses D and index 1 uses dimensions[1].default.
        val generalBlockDefault = NetworkGeneralProperties(
            dimensionProperties = if (breakPointIndex == 0 && defaultDimension != null) defaultDimension else dimensions?.getOrNull(breakPointIndex)?.default,
            spacingProperties = spacing?.getOrNull(breakPointIndex)?.default,
            flexProperties = flexChild?.getOrNull(breakPointIndex)?.default,
            backgroundProperties = backgrounds?.getOrNull(breakPointIndex)?.default,
        )

        // The pressed, hovered, focussed and disabled states never use defaultDimension, even at
        // breakpoint 0.
        val generalBlockPressed = NetworkGeneralProperties(
            dimensionProperties = dimensions?.getOrNull(breakPointIndex)?.pressed,
            spacingProperties = spacing?.getOrNull(breakPointIndex)?.pressed,
            flexProperties = flexChild?.getOrNull(breakPointIndex)?.pressed,
            backgroundProperties = backgrounds?.getOrNull(breakPointIndex)?.pressed,
        )

        val generalBlockHovered = NetworkGeneralProperties(
            dimensionProperties = dimensions?.getOrNull(breakPointIndex)?.hovered,
            spacingProperties = spacing?.getOrNull(breakPointIndex)?.hovered,
            flexProperties = flexChild?.getOrNull(breakPointIndex)?.hovered,
            backgroundProperties = backgrounds?.getOrNull(breakPointIndex)?.hovered,
        )

        val generalBlockFocussed = NetworkGeneralProperties(
            dimensionProperties = dimensions?.getOrNull(breakPointIndex)?.focussed,
            spacingProperties = spacing?.getOrNull(breakPointIndex)?.focussed,
            flexProperties = flexChild?.getOrNull(breakPointIndex)?.focussed,
            backgroundProperties = backgrounds?.getOrNull(breakPointIndex)?.focussed,
        )

        val generalBlockDisabled = NetworkGeneralProperties(
            dimensionProperties = dimensions?.getOrNull(breakPointIndex)?.disabled,
            spacingProperties = spacing?.getOrNull(breakPointIndex)?.disabled,
            flexProperties = flexChild?.getOrNull(breakPointIndex)?.disabled,
            backgroundProperties = backgrounds?.getOrNull(breakPointIndex)?.disabled,
        )

        // Every state gets a general-properties object, even when all four of its fields are null.
        generalPropertiesBlock.add(
            BasicStateStylingBlock(
                default = generalBlockDefault,
                pressed = generalBlockPressed,
                hovered = generalBlockHovered,
                focussed = generalBlockFocussed,
                disabled = generalBlockDisabled,
            ),
        )
    }

    // The collected per-breakpoint lists are each converted to their model form by a dedicated
    // function.
    val containerGeneralProperties =
        toGeneralPropertiesBlockStateModel(generalPropertiesBlock)
    // The breakpoint map is built from the raw keys and does not depend on breakpointLength.
    val containerBreakPoint = getBreakpoint(breakpoints = breakpoints)
    val containerJustifyContent = toFlexPositionStateBlock(justifyContent)
    val containerAlignItems = toFlexPositionStateBlock(alignItems)
    val containerBorders = toBorderPropertiesStateModel(borderBlock)
    val containerShadows = toContainerShadowStateModel(containerShadow)
    val containerOverflows = toContainerOverflowStateModel(containerOverflow)
    val containerGaps = toContainerGapStateModel(containerGap)

    // Children are ordered by the order value in their first breakpoint's default child
    // properties, and a missing value counts as 0. sortedBy is stable, so children with equal
    // order keep their input order. For example, orders 2, none, 1 give none, 1, 2.
    val containerChildren = children.sortedBy {
        (it.properties?.firstOrNull()?.default?.childPropertiesModel?.order) ?: 0
    }

    // Any breakpoint that still has no gap, shown as a null entry, is given a block whose default
    // is 0f.
    return LayoutContainerModel(
        properties = containerGeneralProperties,
        breakpoints = containerBreakPoint,
        alignments = containerAlignItems,
        arrangements = containerJustifyContent,
        borderPropertiesModels = containerBorders,
        shadows = containerShadows,
        overflow = containerOverflows,
        gaps = containerGaps.map { it ?: BasicStateBlockModel(default = 0f) },
        children = containerChildren,
    )
}

/**
 * Returns one entry per input block, and an entry is null until some block has set a default. For
 * example, defaults null, 8, null with pressed 4 only at the first block give null, then default 8
 * with pressed 4 and the other states 8, then the same values again.
 */
internal fun toContainerGapStateModel(properties: List<BasicStateStylingBlock<Float?>>): List<BasicStateBlockModel<Float>?> {
    // State values carry over from earlier breakpoints when a later one leaves them unset
    var defaultState: Float? = null
    var pressedState: Float? = null
    var hoveredState: Float? = null
    var focussedState: Float? = null
    var disabledState: Float? = null

    // Each block first updates the carried values, then builds its entry from them, so the order
    // of the list matters.
    return properties.map {
        // Only a non-null value replaces the carried value; a null never clears it.
        if (it.default != null) {
            defaultState = it.default
        }

        if (it.pressed != null) {
            pressedState = it.pressed
        }

        if (it.hovered != null) {
            hoveredState = it.hovered
        }

        if (it.focussed != null) {
            focussedState = it.focussed
        }

        if (it.disabled != null) {
            disabledState = it.disabled
        }

        // States that have never been set fall back to the current default, not to the default at
        // the breakpoint where that state was last set.
        defaultState?.let { default ->
            BasicStateBlockModel(
                default = default,
                pressed = pressedState ?: default,
                hovered = hoveredState ?: default,
                focussed = focussedState ?: default,
                disabled = disabledState ?: default,
            )
        }
    }
}
