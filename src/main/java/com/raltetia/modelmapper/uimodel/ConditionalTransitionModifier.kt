/*
 * Pairs modifier properties with WhenUiPredicate conditions and a duration to meet
 * ConditionalTransition, and @Immutable marks it as stable for Compose.
 */
package com.raltetia.modelmapper.uimodel

import androidx.compose.runtime.Immutable
import kotlinx.collections.immutable.ImmutableList

@Immutable
data class ConditionalTransitionModifier(
    val modifier: ModifierProperties,
    override val predicates: ImmutableList<WhenUiPredicate>,
    override val duration: Int
) : ConditionalTransition
