package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.BreakPointModel
import com.raltetia.core.model.layout.LayoutContainerModel
import com.raltetia.core.model.layout.LayoutModel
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

internal fun getBreakpoint(breakpoints: Map<String, Int>?): Map<BreakPointModel, Int> {
    // Keys that BreakPointModel.from does not recognise are dropped, which is what keeps the !!
    // below from throwing. A null map yields an empty one.
    return breakpoints?.filterKeys { BreakPointModel.from(it) != null }
        ?.mapKeys { BreakPointModel.from(it.key)!! }
        ?.toMap()
        ?: emptyMap()
}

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
    val justifyContent = mutableListOf<BasicStateStylingBlock<FlexPosition?>>()
    val alignItems = mutableListOf<BasicStateStylingBlock<FlexPosition?>>()
    val borderBlock = mutableListOf<BasicStateStylingBlock<BorderStylingProperties?>>()
    val containerOverflow = mutableListOf<BasicStateStylingBlock<Overflow?>>()
    val containerShadow = mutableListOf<BasicStateStylingBlock<Shadow?>>()
    val containerGap = mutableListOf<BasicStateStylingBlock<Float?>>()
    val generalPropertiesBlock = mutableListOf<BasicStateStylingBlock<NetworkGeneralProperties?>>()

    // Every per-breakpoint list gets exactly breakpointLength blocks. getOrNull turns an absent or
    // too-short styling list into null states rather than an index error. Entries beyond
    // breakpointLength are ignored.
    for (breakPointIndex in 0 until breakpointLength) {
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

        val borderBasicStateBlock = BasicStateStylingBlock(
            default = borders?.getOrNull(breakPointIndex)?.default,
            pressed = borders?.getOrNull(breakPointIndex)?.pressed,
            hovered = borders?.getOrNull(breakPointIndex)?.hovered,
            focussed = borders?.getOrNull(breakPointIndex)?.focussed,
            disabled = borders?.getOrNull(breakPointIndex)?.disabled,
        )

        borderBlock.add(borderBasicStateBlock)

        val overflowBasicStateBlock = BasicStateStylingBlock(
            default = containers?.getOrNull(breakPointIndex)?.default?.overflow,
            pressed = containers?.getOrNull(breakPointIndex)?.pressed?.overflow,
            hovered = containers?.getOrNull(breakPointIndex)?.hovered?.overflow,
            focussed = containers?.getOrNull(breakPointIndex)?.focussed?.overflow,
            disabled = containers?.getOrNull(breakPointIndex)?.disabled?.overflow,
        )

        containerOverflow.add(overflowBasicStateBlock)

        val shadowBasicStateBlock = BasicStateStylingBlock(
            default = containers?.getOrNull(breakPointIndex)?.default?.shadow,
            pressed = containers?.getOrNull(breakPointIndex)?.pressed?.shadow,
            hovered = containers?.getOrNull(breakPointIndex)?.hovered?.shadow,
            focussed = containers?.getOrNull(breakPointIndex)?.focussed?.shadow,
            disabled = containers?.getOrNull(breakPointIndex)?.disabled?.shadow,
        )

        containerShadow.add(shadowBasicStateBlock)

        val gapBasicStateBlock = BasicStateStylingBlock(
            default = containers?.getOrNull(breakPointIndex)?.default?.gap,
            pressed = containers?.getOrNull(breakPointIndex)?.pressed?.gap,
            hovered = containers?.getOrNull(breakPointIndex)?.hovered?.gap,
            focussed = containers?.getOrNull(breakPointIndex)?.focussed?.gap,
            disabled = containers?.getOrNull(breakPointIndex)?.disabled?.gap,
        )

        containerGap.add(gapBasicStateBlock)

        // Only the first breakpoint's default state takes defaultDimension, and only when it is
        // non-null. Later breakpoints and the other states always read from dimensions.
        val generalBlockDefault = NetworkGeneralProperties(
            dimensionProperties = if (breakPointIndex == 0 && defaultDimension != null) defaultDimension else dimensions?.getOrNull(breakPointIndex)?.default,
            spacingProperties = spacing?.getOrNull(breakPointIndex)?.default,
            flexProperties = flexChild?.getOrNull(breakPointIndex)?.default,
            backgroundProperties = backgrounds?.getOrNull(breakPointIndex)?.default,
        )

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

        // This block always holds five non-null NetworkGeneralProperties, even when every field
        // inside them is null. The other blocks built above can have null states.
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

    val containerGeneralProperties =
        toGeneralPropertiesBlockStateModel(generalPropertiesBlock)
    val containerBreakPoint = getBreakpoint(breakpoints = breakpoints)
    val containerJustifyContent = toFlexPositionStateBlock(justifyContent)
    val containerAlignItems = toFlexPositionStateBlock(alignItems)
    val containerBorders = toBorderPropertiesStateModel(borderBlock)
    val containerShadows = toContainerShadowStateModel(containerShadow)
    val containerOverflows = toContainerOverflowStateModel(containerOverflow)
    val containerGaps = toContainerGapStateModel(containerGap)

    // sortedBy is stable, so children sharing an order keep their given sequence, and so do
    // children with no order, which count as 0. Only the first breakpoint's default order is read.
    val containerChildren = children.sortedBy {
        (it.properties?.firstOrNull()?.default?.childPropertiesModel?.order) ?: 0
    }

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

internal fun toContainerGapStateModel(properties: List<BasicStateStylingBlock<Float?>>): List<BasicStateBlockModel<Float>?> {
    // State values carry over from earlier breakpoints when a later one leaves them unset
    var defaultState: Float? = null
    var pressedState: Float? = null
    var hoveredState: Float? = null
    var focussedState: Float? = null
    var disabledState: Float? = null

    // The result has one entry per input block. An entry is null until some breakpoint has
    // supplied a default, even if it set other states. So [pressed 8] then [default 4] gives null,
    // then (default 4, pressed 8).
    return properties.map {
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

        // Each state falls back first to its own last non-null value from an earlier breakpoint,
        // then to the default in force here. For example, gap blocks [default 4] then [pressed 8]
        // give (default 4, pressed 4) and then (default 4, pressed 8), with the second default
        // carried over from the first.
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
