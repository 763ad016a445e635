/*
 * Declares the closed set of child node kinds a static link may hold, for kotlinx.serialization.
 * Each subclass wraps one model in a single node property, and its SerialName is the type tag used
 * when encoding and decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class StaticLinkChildren {
    /**
     * Row and Column pass StaticLinkChildren as their child type, so nested children may only be
     * these same four kinds, recursively.
     */
    @Serializable
    @SerialName("Row")
    public data class Row(
        val node: RowModel<StaticLinkChildren>,
    ) : StaticLinkChildren()

    @Serializable
    @SerialName("Column")
    public data class Column(
        val node: ColumnModel<StaticLinkChildren>,
    ) : StaticLinkChildren()

    @Serializable
    @SerialName("BasicText")
    public data class BasicText(
        val node: BasicTextModel,
    ) : StaticLinkChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
        val node: StaticImageModel,
    ) : StaticLinkChildren()
}
