/*
 * One plugin (a placement layout) of an experience, with its slots (one offer each and the layout
 * variant it shows), and the response options of an offer's creative.
 */
package com.raltetia.modelmapper.uimodel

import com.raltetia.modelmapper.hmap.HMap
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

data class PlacementContextModel(val roktTagId: String, val pageInstanceGuid: String, val token: String)

data class OptionsModel(val useDiagnosticEvents: Boolean)

data class PluginModel(
    val id: String,
    val name: String,
    val targetElementSelector: String,
    val instanceGuid: String,
    val token: String,
    val outerLayoutSchema: LayoutSchemaUiModel?,
    val slots: ImmutableList<SlotModel>,
    val breakpoints: ImmutableMap<String, Int>,
    val settings: LayoutSettings,
)

data class SlotModel(
    val instanceGuid: String,
    val token: String,
    val offer: OfferModel?,
    val layoutVariant: LayoutVariantModel?,
)

data class OfferModel(val campaignId: String, val creative: CreativeModel)

data class CreativeModel(
    val referralCreativeId: String,
    val instanceGuid: String,
    val token: String,
    val copy: ImmutableMap<String, String>,
    val responseOptions: ImmutableMap<String, ResponseOptionModel>,
)

/** A response option's fields, under the keys of ResponseOptionModel's companion. */
data class ResponseOptionModel(val properties: HMap)
