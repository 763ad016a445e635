/*
 * Converts a network experience response into a partner-facing response. The layout helper picks a
 * display preset from the runtime type of a layout schema. The main conversion copies most fields
 * across unchanged and rebuilds the page context. It also rewrites each plugin so that its outer
 * layout schema, and each slot's layout variant schema, become JSON strings. Each plugin's layout
 * preset comes from the layout of its outer schema.
 */
package com.raltetia.network.model

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// Overlay maps to FullScreen, BottomSheet to BottomSheet, everything else to Embedded.
public fun LayoutSchemaModel.toCorrectLayoutDisplayPreset(): LayoutDisplayPreset {
    return when (this) {
        is LayoutSchemaModel.Overlay -> LayoutDisplayPreset.FullScreen
        is LayoutSchemaModel.BottomSheet -> LayoutDisplayPreset.BottomSheet
        else -> LayoutDisplayPreset.Embedded
    }
}

/**
 * A null plugins list stays null rather than becoming empty, and a missing page gives an empty
 * pageId.
 */
public fun NetworkExperienceResponse.toPartnerExperienceResponse(): PartnerExperienceResponse {
    // encodeDefaults makes properties left at their default values still appear in the encoded
    // schema strings. One Json instance is reused for every plugin and slot.
    val networkJson = Json { encodeDefaults = true }

    // A slot without a layout variant keeps a null variant. The layout preset comes from the same
    // outer schema that is encoded to JSON.
    return PartnerExperienceResponse(
        sessionId = this.sessionId,
        token = token,
        placementContext = NetworkPageContext(
            pageIdentifier = this.placementContext.pageInstanceGuid,
            pageId = this.page?.pageId ?: "",
            token = this.placementContext.token
        ),
        placements = this.placements,
        experienceTypeHeader = this.experienceTypeHeader,
        fromCache = this.fromCache,
        plugins = this.plugins?.map { plugin ->
            NetworkPluginContainerV2(
                plugin = NetworkPluginV2(
                    id = plugin.plugin.id,
                    name = plugin.plugin.name,
                    config = NetworkPluginConfigV2(
                        instanceGuid = plugin.plugin.config.instanceGuid,
                        token = plugin.plugin.config.token,
                        outerLayoutSchemaJson = networkJson.encodeToString(
                            plugin.plugin.config.outerLayoutSchema
                        ),
                        slots = plugin.plugin.config.slots.map{ layout ->
                            NetworkSlotLayoutV2(
                                instanceGuid = layout.instanceGuid,
                                token = layout.token,
                                offer = layout.offer,
                                layoutVariant = layout.layoutVariant?.let { variant ->
                                    NetworkLayoutVariantV2(
                                        layoutVariantId = variant.layoutVariantId,
                                        moduleName = variant.moduleName,
                                        layoutVariantSchemaJson = networkJson.encodeToString(variant.layoutVariantSchema)
                                    )
                                }
                            )
                        },
                        layoutPreset = plugin.plugin.config.outerLayoutSchema.layout.toCorrectLayoutDisplayPreset()
                    ),
                    targetElementSelector = plugin.plugin.targetElementSelector
                )
            )
        },
        eventData = this.eventData
    )
}
