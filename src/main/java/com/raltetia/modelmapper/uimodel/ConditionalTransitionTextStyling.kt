/*
 * Has the same shape as ConditionalTransitionModifier but carries text styling, pairing it with
 * WhenUiPredicate conditions and a duration for ConditionalTransition.
 */
package com.raltetia.modelmapper.uimodel

import androidx.compose.runtime.Immutable
import kotlinx.collections.immutable.ImmutableList

@Immutable
data class ConditionalTransitionTextStyling(
    val textStyles: TextStylingUiProperties,
    override val predicates: ImmutableList<WhenUiPredicate>,
    override val duration: Int
) : ConditionalTransition
