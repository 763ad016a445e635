/*
 * Defines the closed set of node kinds allowed under an accessibility-grouped layout, each
 * subclass wrapping one model in its node field; when decoding, kotlinx.serialization picks the
 * subclass by its SerialName discriminator.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the data binding model for direct children of an AccessibilityGroupedLayout.
 */
@Serializable
sealed class AccessibilityGroupedLayoutChildren {
    /**
     * Renaming a SerialName makes payloads that still use the old discriminator fail to decode.
     */
    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel
    ) : AccessibilityGroupedLayoutChildren()

    /**
     * Column and Row, like When below, take this sealed type as their child type, so nested
     * children keep the same restriction at every depth.
     */
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<AccessibilityGroupedLayoutChildren>
    ) : AccessibilityGroupedLayoutChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(
        val node: DataImageModel
    ) : AccessibilityGroupedLayoutChildren()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<AccessibilityGroupedLayoutChildren>
    ) : AccessibilityGroupedLayoutChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel
    ) : AccessibilityGroupedLayoutChildren()

    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<AccessibilityGroupedLayoutChildren>
    ) : AccessibilityGroupedLayoutChildren()
}
