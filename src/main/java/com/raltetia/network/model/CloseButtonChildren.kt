/*
 * Models the node kinds a close button may hold as a serializable sealed hierarchy; decoding picks
 * the subclass by its SerialName discriminator, and Row and Column nest further children.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CloseButtonChildren {

    @Serializable
    @SerialName("Row")
    data class Row(
        @SerialName("node")
        val node: RowModel<CloseButtonChildren>
    ) : CloseButtonChildren()

    @Serializable
    @SerialName("Column")
    data class Column(
        @SerialName("node")
        val node: ColumnModel<CloseButtonChildren>
    ) : CloseButtonChildren()

    /**
     * Without SerialName, the node key defaults to the property name, so it matches Row and
     * Column.
     */
    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel
    ) : CloseButtonChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel
    ) : CloseButtonChildren()

}
