/*
 * Small value types of the layout tree: distribution transitions, peek-through sizes, how links
 * open, the actions of response options, conditional styles and their conditions.
 */
package com.raltetia.modelmapper.uimodel

import kotlinx.collections.immutable.ImmutableList

sealed class TransitionUiModel {
    data class FadeInOutTransition(val duration: Int) : TransitionUiModel()
}

sealed class PeekThroughSizeUiModel {
    data class Fixed(val value: Float) : PeekThroughSizeUiModel()
    data class Percentage(val value: Float) : PeekThroughSizeUiModel()
}

enum class OpenLinks { Passthrough, Internally, Externally }

enum class Action { Url, CaptureOnly, ExternalPaymentTrigger }

/** Whether a node's conditional style applies (Transition) or not (Normal). */
enum class ConditionalStyleState { Normal, Transition }

/** A style that applies, animated over duration ms, while all predicates hold. */
interface ConditionalTransition {
    val predicates: ImmutableList<WhenUiPredicate>
    val duration: Int
}

enum class ExistenceWhenUiCondition { Exists, NotExists }
enum class EqualityWhenUiCondition { Is, IsNot }
enum class BooleanWhenUiCondition { IsTrue, IsFalse }
enum class OrderableWhenUiCondition { Is, IsNot, IsBelow, IsAbove }
