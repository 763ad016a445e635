/*
 * Models the closed set of node kinds that kotlinx.serialization can decode as scrollable content,
 * with each SerialName string choosing the subtype; ZStack and When nest further
 * ScrollableChildren, so trees recurse.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Nested subtypes ToggleButtonStateTrigger, When and ZStack, each wrapping a single node model.
@Serializable
public sealed class ScrollableChildren {

    /**
     * Its children are again ScrollableChildren, so stacks can nest inside scrollable content.
     */
    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        val node: ZStackModel<ScrollableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("When")
    public data class When(
        val node: WhenModel<ScrollableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    /**
     * Unlike the other two subtypes, its children are typed as NonInteractableChildren rather than
     * ScrollableChildren.
     */
    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<NonInteractableChildren, WhenPredicate>,
    ) : ScrollableChildren()
}
