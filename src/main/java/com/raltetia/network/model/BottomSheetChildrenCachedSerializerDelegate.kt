/*
 * Produces the kotlinx.serialization serializer for the sealed BottomSheetChildren type, which
 * encodes and decodes any of its fifteen listed subtypes. Because the object implements Function0,
 * callers get the serializer by invoking it as a no-argument function. The two arrays passed to
 * SealedClassSerializer are parallel: each class is paired with the serializer at the same index.
 * Adding a subtype therefore means adding it to both arrays at the same position.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Builds the polymorphic serializer for [BottomSheetChildren] and its subtypes.
 */
@OptIn(InternalSerializationApi::class)
object BottomSheetChildrenCachedSerializerDelegate :
    kotlin.jvm.functions.Function0<KSerializer<BottomSheetChildren>> {
    /**
     * Each call constructs a new SealedClassSerializer, and nothing in this object stores the
     * result. The string names the base type. Each subtype is told apart by its own serial name,
     * so a subtype missing from these arrays cannot be encoded or decoded through this serializer.
     * For example, moving Row to index 0 in only the class array would pair Row with the
     * AccessibilityGroupedColumn serializer.
     */
    override fun invoke(): KSerializer<BottomSheetChildren> =
        SealedClassSerializer(
            "com.raltetia.network.model.BottomSheetChildren",
            BottomSheetChildren::class,
            arrayOf(
                BottomSheetChildren.AccessibilityGroupedColumn::class,
                BottomSheetChildren.AccessibilityGroupedRow::class,
                BottomSheetChildren.BasicText::class,
                BottomSheetChildren.CarouselDistribution::class,
                BottomSheetChildren.CloseButton::class,
                BottomSheetChildren.Column::class,
                BottomSheetChildren.GroupedDistribution::class,
                BottomSheetChildren.OneByOneDistribution::class,
                BottomSheetChildren.ProgressControl::class,
                BottomSheetChildren.ProgressIndicator::class,
                BottomSheetChildren.RichText::class,
                BottomSheetChildren.Row::class,
                BottomSheetChildren.StaticImage::class,
                BottomSheetChildren.StaticLink::class,
                BottomSheetChildren.When::class
            ),
            arrayOf(
                BottomSheetChildren.AccessibilityGroupedColumn.serializer(),
                BottomSheetChildren.AccessibilityGroupedRow.serializer(),
                BottomSheetChildren.BasicText.serializer(),
                BottomSheetChildren.CarouselDistribution.serializer(),
                BottomSheetChildren.CloseButton.serializer(),
                BottomSheetChildren.Column.serializer(),
                BottomSheetChildren.GroupedDistribution.serializer(),
                BottomSheetChildren.OneByOneDistribution.serializer(),
                BottomSheetChildren.ProgressControl.serializer(),
                BottomSheetChildren.ProgressIndicator.serializer(),
                BottomSheetChildren.RichText.serializer(),
                BottomSheetChildren.Row.serializer(),
                BottomSheetChildren.StaticImage.serializer(),
                BottomSheetChildren.StaticLink.serializer(),
                BottomSheetChildren.When.serializer()
            )
        )
}
