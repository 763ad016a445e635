/*
 * Supplies the polymorphic serializer for the sealed LayoutSchemaModel hierarchy as a
 * zero-argument function. The object implements () -> KSerializer by delegating to a lambda, so
 * calling the object runs that lambda, which builds a SealedClassSerializer over nineteen listed
 * subclasses. On encode, the serializer picks the entry that matches the value's runtime class and
 * writes that subclass's serial name as the type discriminator. On decode, it maps the
 * discriminator back to the same entry. A runtime class or discriminator outside the list makes
 * the call throw a SerializationException. The list holds seven kinds the two variant hierarchies
 * lack: BottomSheet, Overlay, the three distributions and the two progress types.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * InternalSerializationApi is an opt-in marker, so annotating the object passes the opt-in
 * requirement on to every caller. The lambda after by is evaluated once, when the object is
 * initialised, and kept as the delegate. Its body runs on each invoke, so every call constructs a
 * new SealedClassSerializer instance.
 */
@InternalSerializationApi
object LayoutSchemaModelCachedSerializerDelegate : () -> KSerializer<LayoutSchemaModel> by (
    {
        /**
         * The two arrays pair by index: the Nth class is written and read with the Nth serializer.
         * Reordering or adding to one array needs the same edit in the other, and unequal lengths
         * make construction throw. Serial names of the listed subclasses must be unique.
         */
        SealedClassSerializer(
            "com.raltetia.network.model.LayoutSchemaModel",
            LayoutSchemaModel::class,
            arrayOf(
                LayoutSchemaModel.AccessibilityGroupedColumn::class,
                LayoutSchemaModel.AccessibilityGroupedRow::class,
                LayoutSchemaModel.BasicText::class,
                LayoutSchemaModel.BottomSheet::class,
                LayoutSchemaModel.CarouselDistribution::class,
                LayoutSchemaModel.CloseButton::class,
                LayoutSchemaModel.Column::class,
                LayoutSchemaModel.CreativeResponse::class,
                LayoutSchemaModel.DataImage::class,
                LayoutSchemaModel.GroupedDistribution::class,
                LayoutSchemaModel.OneByOneDistribution::class,
                LayoutSchemaModel.Overlay::class,
                LayoutSchemaModel.ProgressControl::class,
                LayoutSchemaModel.ProgressIndicator::class,
                LayoutSchemaModel.RichText::class,
                LayoutSchemaModel.Row::class,
                LayoutSchemaModel.StaticImage::class,
                LayoutSchemaModel.StaticLink::class,
                LayoutSchemaModel.When::class
            ),
            arrayOf(
                LayoutSchemaModel.AccessibilityGroupedColumn.serializer(),
                LayoutSchemaModel.AccessibilityGroupedRow.serializer(),
                LayoutSchemaModel.BasicText.serializer(),
                LayoutSchemaModel.BottomSheet.serializer(),
                LayoutSchemaModel.CarouselDistribution.serializer(),
                LayoutSchemaModel.CloseButton.serializer(),
                LayoutSchemaModel.Column.serializer(),
                LayoutSchemaModel.CreativeResponse.serializer(),
                LayoutSchemaModel.DataImage.serializer(),
                LayoutSchemaModel.GroupedDistribution.serializer(),
                LayoutSchemaModel.OneByOneDistribution.serializer(),
                LayoutSchemaModel.Overlay.serializer(),
                LayoutSchemaModel.ProgressControl.serializer(),
                LayoutSchemaModel.ProgressIndicator.serializer(),
                LayoutSchemaModel.RichText.serializer(),
                LayoutSchemaModel.Row.serializer(),
                LayoutSchemaModel.StaticImage.serializer(),
                LayoutSchemaModel.StaticLink.serializer(),
                LayoutSchemaModel.When.serializer()
            )
        )
    }
    )
