/*
 * Wraps each kind of child a scrollable layout can hold in one sealed, serializable type, so
 * decoding picks the subclass by its serial name and callers can match the three cases
 * exhaustively.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Nested subclasses for grouped distribution, one-by-one distribution and progress control,
// each holding a node.
@Serializable
sealed class ScrollableChildren {

    /**
     * The serial name is the decoding key, so renaming it breaks existing payloads.
     */
    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(val node: OneByOneDistributionModel<WhenPredicate>): ScrollableChildren()

    /**
     * Unlike the distribution cases, this node also fixes its children to
     * OuterLayoutNonInteractableChildren.
     */
    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(val node: ProgressControlModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : ScrollableChildren()
}
