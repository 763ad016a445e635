/*
 * Converts a list of network overflow styling blocks into domain state models, one output per
 * input block. Each state remembers the last non-null value seen in any earlier block. A state
 * with no value yet falls back to the current default. The merged block is then mapped value by
 * value, and a missing default becomes Visible.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.ContainerOverflowModel
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.Overflow

fun toContainerOverflowStateModel(properties: List<BasicStateStylingBlock<out Overflow?>>): List<BasicStateBlockModel<ContainerOverflowModel>> {
    // Values carry over from one block to the next
    var defaultOverflow: Overflow? = null
    var pressedOverflow: Overflow? = null
    var hoveredOverflow: Overflow? = null
    var focussedOverflow: Overflow? = null
    var disabledOverflow: Overflow? = null
    // Example: blocks [default=Hidden] and [pressed=Scroll] give Hidden for every state first,
    // then default Hidden with pressed Scroll and the other states Hidden.
    return properties.map { block ->
        block.default?.let { defaultOverflow = it }
        block.pressed?.let { pressedOverflow = it }
        block.hovered?.let { hoveredOverflow = it }
        block.focussed?.let { focussedOverflow = it }
        block.disabled?.let { disabledOverflow = it }

        // The fallback is applied only to this output, not to the running variables. So if a later
        // block sets default=Auto, every state that never had its own value also becomes Auto.
        val containerOverflowProperties = BasicStateStylingBlock(
            default = defaultOverflow,
            pressed = pressedOverflow ?: defaultOverflow,
            hovered = hoveredOverflow ?: defaultOverflow,
            focussed = focussedOverflow ?: defaultOverflow,
            disabled = disabledOverflow ?: defaultOverflow
        )
        getContainerOverflowStateModel(containerOverflowProperties)
    }
}

fun getContainerOverflowStateModel(properties: BasicStateStylingBlock<Overflow?>): BasicStateBlockModel<ContainerOverflowModel> {
    val default = properties.default?.let { getOverflowProperty(it) } ?: ContainerOverflowModel.Visible // Visible is a default value for overflow
    // Unlike default, these states stay null when nothing resolves. Through
    // toContainerOverflowStateModel that happens only while no default has been seen.
    val pressed = properties.pressed?.let { getOverflowProperty(it) }
    val hovered = properties.hovered?.let { getOverflowProperty(it) }
    val focussed = properties.focussed?.let { getOverflowProperty(it) }
    val disabled = properties.disabled?.let { getOverflowProperty(it) }
    return BasicStateBlockModel(default, pressed, hovered, focussed, disabled)
}

/**
 * Exhaustive one-to-one mapping of the four network overflow values onto the domain ones.
 */
private fun getOverflowProperty(overflow: Overflow): ContainerOverflowModel {
    return when (overflow) {
        Overflow.Visible -> ContainerOverflowModel.Visible
        Overflow.Hidden -> ContainerOverflowModel.Hidden
        Overflow.Scroll -> ContainerOverflowModel.Scroll
        Overflow.Auto -> ContainerOverflowModel.Auto
    }
}
