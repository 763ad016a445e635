/*
 * Supplies the polymorphic serializer for the sealed LayoutVariantSchemaModel hierarchy, listing
 * the same twelve subclass names as LayoutVariantChildren. Calling the object runs a delegated
 * lambda that builds a SealedClassSerializer. That serializer maps each listed runtime class to
 * its serial-name discriminator on encode, and maps the discriminator back on decode.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * The opt-in requirement of this annotation spreads to every caller. The lambda is held as the
 * delegate from object initialisation onward, and each invoke runs its body again, returning a new
 * serializer.
 */
@InternalSerializationApi
object LayoutVariantSchemaModelCachedSerializerDelegate : () -> KSerializer<LayoutVariantSchemaModel> by (
    {
        /**
         * Index N of the class array is served by index N of the serializer array, so both lists
         * change together. Unequal lengths or duplicate serial names among the subclasses make
         * construction throw. Values or discriminators outside the twelve listed cause a
         * SerializationException.
         */
        SealedClassSerializer(
            "com.raltetia.network.model.LayoutVariantSchemaModel",
            LayoutVariantSchemaModel::class,
            arrayOf(
                LayoutVariantSchemaModel.AccessibilityGroupedColumn::class,
                LayoutVariantSchemaModel.AccessibilityGroupedRow::class,
                LayoutVariantSchemaModel.BasicText::class,
                LayoutVariantSchemaModel.CloseButton::class,
                LayoutVariantSchemaModel.Column::class,
                LayoutVariantSchemaModel.CreativeResponse::class,
                LayoutVariantSchemaModel.DataImage::class,
                LayoutVariantSchemaModel.RichText::class,
                LayoutVariantSchemaModel.Row::class,
                LayoutVariantSchemaModel.StaticImage::class,
                LayoutVariantSchemaModel.StaticLink::class,
                LayoutVariantSchemaModel.When::class
            ),
            arrayOf(
                LayoutVariantSchemaModel.AccessibilityGroupedColumn.serializer(),
                LayoutVariantSchemaModel.AccessibilityGroupedRow.serializer(),
                LayoutVariantSchemaModel.BasicText.serializer(),
                LayoutVariantSchemaModel.CloseButton.serializer(),
                LayoutVariantSchemaModel.Column.serializer(),
                LayoutVariantSchemaModel.CreativeResponse.serializer(),
                LayoutVariantSchemaModel.DataImage.serializer(),
                LayoutVariantSchemaModel.RichText.serializer(),
                LayoutVariantSchemaModel.Row.serializer(),
                LayoutVariantSchemaModel.StaticImage.serializer(),
                LayoutVariantSchemaModel.StaticLink.serializer(),
                LayoutVariantSchemaModel.When.serializer()
            )
        )
    }
    )
