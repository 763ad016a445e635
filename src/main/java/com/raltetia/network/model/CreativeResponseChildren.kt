/*
 * Decodes a tree of UI nodes as a kotlinx.serialization sealed hierarchy, where each SerialName is
 * the class-discriminator value that picks a variant. When, Column and Row wrap models typed on
 * this class, so their children nest recursively, while the other variants hold non-generic
 * models.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class CreativeResponseChildren {
    /**
     * Renaming a SerialName changes the discriminator string that payloads must carry.
     */
    @Serializable
    @SerialName("When")
    public data class When(
        val node: WhenModel<CreativeResponseChildren>,
    ) : CreativeResponseChildren()

    @Serializable
    @SerialName("Column")
    public data class Column(
        val node: ColumnModel<CreativeResponseChildren>,
    ) : CreativeResponseChildren()

    @Serializable
    @SerialName("Row")
    public data class Row(
        val node: RowModel<CreativeResponseChildren>,
    ) : CreativeResponseChildren()

    /**
     * Leaf variant: BasicTextModel has no type parameter for nested children.
     */
    @Serializable
    @SerialName("BasicText")
    public data class BasicText(
        val node: BasicTextModel,
    ) : CreativeResponseChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
        val node: StaticImageModel,
    ) : CreativeResponseChildren()

    @Serializable
    @SerialName("DataImage")
    public data class DataImage(
        val node: DataImageModel,
    ) : CreativeResponseChildren()
}
