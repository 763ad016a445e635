/*
 * Defines the closed set of node kinds allowed inside a progress control, which
 * kotlinx.serialization decodes polymorphically using each subclass's SerialName as the
 * discriminator value.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ProgressControlChildren {
    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel) : ProgressControlChildren()

    /**
     * Row, Column and When use this same type for their children, so these nodes can nest to any
     * depth.
     */
    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<ProgressControlChildren>) : ProgressControlChildren()

    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<ProgressControlChildren>) : ProgressControlChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel) : ProgressControlChildren()

    /**
     * Changing any SerialName stops payloads that use the old name from decoding.
     */
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<ProgressControlChildren>) : ProgressControlChildren()
}
