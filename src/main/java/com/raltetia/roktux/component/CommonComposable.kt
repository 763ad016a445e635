/*
 * Turns optional when predicates into a conditional style state for one layout.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composable

import com.raltetia.modelmapper.uimodel.ConditionalStyleState
import com.raltetia.modelmapper.uimodel.WhenUiPredicate
import com.raltetia.roktux.viewmodel.layout.OfferUiState

import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun evaluateState(
    whenPredicates: ImmutableList<WhenUiPredicate>?,
    layoutId: Int,
    isSelected: Boolean,
    offerState: OfferUiState
): ConditionalStyleState? =
    whenPredicates?.ifEmpty {
        // An empty list is treated like a missing one, so having no predicates gives null rather
        // than Normal.
        null
    }?.let {
        // Transition when the predicates hold for this layout, selection and offer state,
        // otherwise Normal.
        if (evaluateWhenPredicates(it, layoutId, isSelected, offerState)) {
            ConditionalStyleState.Transition
        } else {
            ConditionalStyleState.Normal
        }
    }
