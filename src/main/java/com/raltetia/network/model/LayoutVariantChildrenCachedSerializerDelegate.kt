/*
 * Supplies the polymorphic serializer for the sealed LayoutVariantChildren hierarchy. Invoking the
 * object runs a delegated lambda that constructs a SealedClassSerializer over twelve listed
 * subclasses. Encoding writes the chosen subclass's serial name as the discriminator, and decoding
 * reads it back to select the matching subclass serializer.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Callers inherit the opt-in requirement. The lambda is stored once at object initialisation, but
 * its body runs on each invoke.
 */
@InternalSerializationApi
object LayoutVariantChildrenCachedSerializerDelegate : () -> KSerializer<LayoutVariantChildren> by (
    {
        /**
         * The class array and the serializer array pair by index and must stay equal in length, or
         * construction throws. The first argument becomes the descriptor's serial name. An
         * unlisted runtime class or discriminator makes encoding or decoding throw.
         */
        SealedClassSerializer(
            "com.raltetia.network.model.LayoutVariantChildren",
            LayoutVariantChildren::class,
            arrayOf(
                LayoutVariantChildren.AccessibilityGroupedColumn::class,
                LayoutVariantChildren.AccessibilityGroupedRow::class,
                LayoutVariantChildren.BasicText::class,
                LayoutVariantChildren.CloseButton::class,
                LayoutVariantChildren.Column::class,
                LayoutVariantChildren.CreativeResponse::class,
                LayoutVariantChildren.DataImage::class,
                LayoutVariantChildren.RichText::class,
                LayoutVariantChildren.Row::class,
                LayoutVariantChildren.StaticImage::class,
                LayoutVariantChildren.StaticLink::class,
                LayoutVariantChildren.When::class
            ),
            arrayOf(
                LayoutVariantChildren.AccessibilityGroupedColumn.serializer(),
                LayoutVariantChildren.AccessibilityGroupedRow.serializer(),
                LayoutVariantChildren.BasicText.serializer(),
                LayoutVariantChildren.CloseButton.serializer(),
                LayoutVariantChildren.Column.serializer(),
                LayoutVariantChildren.CreativeResponse.serializer(),
                LayoutVariantChildren.DataImage.serializer(),
                LayoutVariantChildren.RichText.serializer(),
                LayoutVariantChildren.Row.serializer(),
                LayoutVariantChildren.StaticImage.serializer(),
                LayoutVariantChildren.StaticLink.serializer(),
                LayoutVariantChildren.When.serializer()
            )
        )
    }
    )
