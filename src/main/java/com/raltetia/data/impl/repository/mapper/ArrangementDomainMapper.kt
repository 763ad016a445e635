/*
 * Turns flex-position styling for five interaction states into domain state blocks.
 * toFlexPositionStateBlock first fills in missing states for each list entry by carrying earlier
 * values forward. It then converts each filled entry through getFlexPositionStateBlock, which
 * resolves every state to a non-null model via getFlexPosition.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.FlexPositionModel
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexPosition

fun getFlexPositionStateBlock(properties: BasicStateStylingBlock<FlexPosition?>): BasicStateBlockModel<FlexPositionModel> =
    BasicStateBlockModel(
        default = properties.default.getFlexPosition(),
        pressed = properties.pressed.getFlexPosition(),
        hovered = properties.hovered.getFlexPosition(),
        focussed = properties.focussed.getFlexPosition(),
        disabled = properties.disabled.getFlexPosition(),
    )

/**
 * Null and any value not listed below both become FlexStart, so a missing state resolves to
 * FlexStart rather than to the default state's value.
 */
private fun FlexPosition?.getFlexPosition() =
    when (this) {
        FlexPosition.Center -> FlexPositionModel.Center
        FlexPosition.FlexStart -> FlexPositionModel.FlexStart
        FlexPosition.FlexEnd -> FlexPositionModel.FlexEnd
        else -> FlexPositionModel.FlexStart
    }

/**
 * Example: entries (default Center, pressed null) and (default null, pressed FlexEnd) yield
 * default/pressed pairs (Center, Center) and (Center, FlexEnd), since the first pressed borrows
 * the default and the second default carries over.
 */
fun toFlexPositionStateBlock(properties: List<BasicStateStylingBlock<FlexPosition?>>): List<BasicStateBlockModel<FlexPositionModel>> {
    var lastDefault: FlexPosition? = null
    var lastPressed: FlexPosition? = null
    var lastHovered: FlexPosition? = null
    var lastFocussed: FlexPosition? = null
    var lastDisabled: FlexPosition? = null
    // Each state keeps the last non-null value seen so far and otherwise falls back to the default.
    return properties
        .map {
            lastDefault = it.default ?: lastDefault
            lastPressed = it.pressed ?: lastPressed
            lastHovered = it.hovered ?: lastHovered
            lastFocussed = it.focussed ?: lastFocussed
            lastDisabled = it.disabled ?: lastDisabled
            BasicStateStylingBlock(
                default = lastDefault ?: it.default,
                pressed = lastPressed ?: lastDefault,
                hovered = lastHovered ?: lastDefault,
                focussed = lastFocussed ?: lastDefault,
                disabled = lastDisabled ?: lastDefault,
            )
        }
        .map {
            getFlexPositionStateBlock(it)
        }
        .takeIf { it.isNotEmpty() }
        ?: listOf(getFlexPositionStateBlock(BasicStateStylingBlock(default = FlexPosition.FlexStart)))
}
