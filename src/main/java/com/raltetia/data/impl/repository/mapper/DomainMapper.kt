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

/**
 * One instance is shared. The mapper itself holds no state apart from dataBinding, which every
 * layout conversion receives.
 */
@Singleton
class DomainMapper @Inject constructor(
    private val dataBinding: RoktDataBinding,
) {
    /**
     * This returns null only when the response has no plugins list. An empty list still yields a
     * layout experience with no plugins.
     */
    private fun toLayoutsModel(networkExperienceResponse: NetworkExperienceResponse): ExperienceModel? =
        networkExperienceResponse.plugins?.run {
            // Every plugin is converted first and then gets its slot schemas attached. The outer
            // layout must already exist as a model before the container search can run on it.
            map {
                val pluginModel = toModel(it.plugin)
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
     * This returns null only when the response has no placements list. An empty list still yields
     * a placement experience with no placements.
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

    private fun toPlacementContext(networkPlacementContext: NetworkPlacementContext) = PlacementContext(
        roktTagId = networkPlacementContext.roktTagId,
        pageInstanceGuid = networkPlacementContext.pageInstanceGuid,
        token = networkPlacementContext.token
    )

    private fun toModel(networkPlugin: NetworkPlugin): PluginModel =
        networkPlugin.let { plugin ->
            PluginModel(
                id = plugin.id,
                targetElementSelector = plugin.targetElementSelector,
                instanceGuid = plugin.config.instanceGuid,
                token = plugin.config.token,
                outerLayoutSchema = plugin.config.outerLayoutSchema.toModel(),
                slots = plugin.config.slots.map {
                    // Slots are built with the breakpoints of the plugin's outer layout schema.
                    // This keeps each slot's layout on the same breakpoint keys as the layout that
                    // will contain it.
                    toModel(it, plugin.config.outerLayoutSchema.breakpoints)
                }
            )
        }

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

    private fun NetworkPlacementLayoutCode.toModel(): PlacementLayoutCode {
        // This `when` has no else branch. A new constant in the network enum fails to compile
        // until it is given a mapping here. The other enum mappers follow the same rule.
        return when (this) {
            NetworkPlacementLayoutCode.LightBoxLayout -> PlacementLayoutCode.LightBoxLayout
            NetworkPlacementLayoutCode.EmbeddedLayout -> PlacementLayoutCode.EmbeddedLayout
            NetworkPlacementLayoutCode.OverlayLayout -> PlacementLayoutCode.OverlayLayout
            NetworkPlacementLayoutCode.BottomSheetLayout -> PlacementLayoutCode.BottomSheetLayout
        }
    }

    private fun toModel(networkSlot: NetworkSlot): Slot = Slot(
        instanceGuid = networkSlot.instanceGuid,
        token = networkSlot.token,
        offer = networkSlot.offer?.toModel()
    )

    private fun toModel(networkSlotLayout: NetworkSlotLayout, breakpoints: Map<String, Int>?): SlotLayout {
        // The offer is converted once and used both as the slot's own offer and as the variant
        // schema's binding source.
        val offer = networkSlotLayout.offer?.toModel()
        return SlotLayout(
            instanceGuid = networkSlotLayout.instanceGuid,
            token = networkSlotLayout.token,
            offer = offer,
            layoutVariant = networkSlotLayout.layoutVariant?.let {
                // The converted offer is handed to the variant schema so its layout can bind to
                // the offer. The outer layout is built with a null offer instead.
                toModel(it, breakpoints, offer)
            }
        )
    }

    private fun NetworkOffer.toModel(): Offer = Offer(
        campaignId = campaignId,
        creative = creative.toModel()
    )

    private fun NetworkOfferLayout.toModel(): OfferLayout = OfferLayout(
        campaignId = campaignId,
        creative = creative.toModel()
    )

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
     * The response options, images and links are keyed maps. Their keys are kept and only the
     * values are converted.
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

    private fun NetworkResponseOption.toModel(): ResponseOption {
        // A missing action stays null, but a missing shortSuccessLabel becomes an empty string.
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

    private fun NetworkCreativeImage.toModel(): CreativeImage {
        return CreativeImage(
            light = light,
            dark = dark,
            alt = alt,
            title = title
        )
    }

    private fun NetworkCreativeLink.toModel(): CreativeLink {
        return CreativeLink(
            url = url,
            title = title
        )
    }

    private fun NetworkAction.toModel(): Action {
        return when (this) {
            NetworkAction.Url -> Action.Url
            NetworkAction.CaptureOnly -> Action.CaptureOnly
            NetworkAction.ExternalPaymentTrigger -> Action.ExternalPaymentTrigger
        }
    }

    private fun NetworkSignalType.toModel(): SignalType {
        return when (this) {
            NetworkSignalType.SignalResponse -> SignalType.SignalResponse
            NetworkSignalType.SignalGatedResponse -> SignalType.SignalGatedResponse
        }
    }

    /**
     * The root layout is converted with no offer, so it cannot bind offer values. Only slot
     * variant schemas receive one.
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
        // This mutates the outer layout in place. Each slot's schema is added to the container's
        // existing children in slot order, and slots without a layout variant are skipped. If no
        // container is found, the slot schemas are attached nowhere. Running this twice on the
        // same model appends the schemas again.
        pluginModel.outerLayoutSchema.layout.findLayoutVariantContainerNode()?.also { parent ->
            pluginModel.slots.mapNotNull { slot -> slot.layoutVariant?.layoutVariantSchema }
                .map { layoutSchema -> parent.children.add(layoutSchema) }
        }
        return pluginModel
    }

    private fun List<LayoutModel>.iterateChildren(): LayoutVariantContainerModel? {
        // The first match in list order wins, and each child is searched fully before its next
        // sibling. So a container nested deep in an earlier child beats a shallow one in a later
        // child.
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
        // When a OneByOne, Carousel or Grouped node fails the cast, this returns null and the
        // caller moves on to the next sibling. Layout types not listed here return null without
        // their children being searched.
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

    private fun toNetworkEventRequest(eventRequestModel: EventRequestModel): NetworkEventRequest {
        return NetworkEventRequest(
            sessionId = eventRequestModel.sessionId,
            eventType = toNetworkEventType(eventRequestModel.eventType),
            token = eventRequestModel.token,
            parentGuid = eventRequestModel.parentGuid,
            pageInstanceGuid = eventRequestModel.pageInstanceGuid,
            instanceGuid = eventRequestModel.instanceGuid,
            objectData = eventRequestModel.objectDataModel?.let {
                // Each field is copied unchanged under the network name. For example, durationMs
                // goes into duration with no unit conversion.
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

    private fun toNetworkDiagnosticRequest(diagnosticRequestModel: DiagnosticRequestModel): NetworkDiagnosticRequest {
        // The arguments are positional, so their order must match the NetworkDiagnosticRequest
        // constructor.
        return NetworkDiagnosticRequest(
            diagnosticRequestModel.code,
            diagnosticRequestModel.stackTrace,
            toNetworkSeverity(diagnosticRequestModel.severity),
            diagnosticRequestModel.additionalInformation
        )
    }

    private fun toNetworkSeverity(severityModel: SeverityModel): NetworkSeverity {
        return when (severityModel) {
            SeverityModel.INFO -> NetworkSeverity.INFO
            SeverityModel.WARNING -> NetworkSeverity.WARNING
            SeverityModel.ERROR -> NetworkSeverity.ERROR
        }
    }

    /**
     * Use this for plugin-based responses. It returns null when the response carries no plugins.
     */
    fun getLayoutModel(experienceResponse: NetworkExperienceResponse): ExperienceModel? {
        return toLayoutsModel(experienceResponse)
    }

    /**
     * Use this for placement-based responses. It returns null when the response carries no
     * placements.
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

    fun getDataEgressModel(experienceRequestModel: ExperienceRequestModel): NetworkExperienceRequest =
        NetworkExperienceRequest(
            pageIdentifier = experienceRequestModel.viewName,
            jointSdkId = experienceRequestModel.jointSdkId,
            identifier = experienceRequestModel.identifier,
            attributes = experienceRequestModel.attributes,
        )

    fun getNetworkEventRequest(eventRequestModel: EventRequestModel): NetworkEventRequest {
        return toNetworkEventRequest(eventRequestModel)
    }

    fun getNetworkDiagnosticRequest(diagnosticRequestModel: DiagnosticRequestModel): NetworkDiagnosticRequest {
        return toNetworkDiagnosticRequest(diagnosticRequestModel)
    }

    fun getInitModel(initResponse: NetworkInitResponse): InitResponseModel {
        return InitResponseModel(
            defaultLaunchDelayMilliseconds = initResponse.defaultLaunchDelayMilliseconds,
            clientTimeoutMilliseconds = initResponse.clientTimeoutMilliseconds,
            fonts = initResponse.fonts?.map { it.toFontItemModel() }
        )
    }

    private fun NetworkFontItem.toFontItemModel(): FontItemModel {
        return FontItemModel(
            fontName = fontName,
            fontUrl = fontUrl,
            fontStyle = fontStyle?.toFontStyle() ?: FontItemStyleModel.Normal,
            fontWeight = fontWeight,
            fontPostScriptName = fontPostScriptName
        )
    }

    private fun NetworkFontItemStyle.toFontStyle(): FontItemStyleModel {
        return when (this) {
            NetworkFontItemStyle.Normal -> FontItemStyleModel.Normal
            NetworkFontItemStyle.Italic -> FontItemStyleModel.Italic
            NetworkFontItemStyle.Bold -> FontItemStyleModel.Bold
        }
    }
}
