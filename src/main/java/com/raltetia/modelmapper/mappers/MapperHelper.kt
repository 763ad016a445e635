/*
 * Shared helpers for the styling mappers: one runs a selector over each state of a block, the
 * other lifts stateless block lists into state blocks.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.StatelessStylingBlock
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * A helper function that transforms a [BasicStateStylingBlock] into another
 * [BasicStateStylingBlock] using the provided transform function.
 *
 * A state that is null in the original block (pressed, hovered, focussed or disabled) is also
 * null in the result.
 */
internal fun <T, R> BasicStateStylingBlock<T>.toBasicStateStylingBlock(
    transform: (T) -> R
): BasicStateStylingBlock<R> {
    // The transform runs once for the default and at most once more for each other state, so an
    // exception from it fails the whole mapping.
    return BasicStateStylingBlock(
        transform(this.default),
        this.pressed?.let { transform(it) },
        this.hovered?.let { transform(it) },
        this.focussed?.let { transform(it) },
        this.disabled?.let { transform(it) }
    )
}

/**
 * Converts stateless styling blocks into basic state blocks that only carry the default style.
 */
internal fun <E> ImmutableList<StatelessStylingBlock<E>>?.toBasicStateStylingBlock(): ImmutableList<BasicStateStylingBlock<E>>? {
    // A null list gives null and an empty list gives an empty one; each block's default is copied
    // and no pressed argument is passed.
    return this?.map {
        BasicStateStylingBlock(
            default = it.default
        )
    }?.toImmutableList()
}
