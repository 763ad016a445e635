/*
 * Models a sealed, serializable choice between a column node and a row node, each wrapping a
 * layout model typed with WhenPredicate.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CatalogStackedCollectionLayoutSchemaTemplateNode {
    /**
     * During polymorphic serialization, the SerialName value is written as the class
     * discriminator, and decoding picks this subtype when it reads "Column"; Row works the same
     * way with "Row".
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<LayoutSchemaModel, WhenPredicate>) :
        CatalogStackedCollectionLayoutSchemaTemplateNode()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<LayoutSchemaModel, WhenPredicate>) :
        CatalogStackedCollectionLayoutSchemaTemplateNode()
}
