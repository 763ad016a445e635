/*
 * Supplies a sealed-class serializer for OuterLayoutChildren, which chooses a subtype serializer
 * from the discriminator found in the serialized data. The object is itself a function type, so it
 * can be passed wherever a serializer factory is expected. Each call to invoke builds a new
 * SealedClassSerializer, and the object holds no state. Two parallel arrays match each subclass to
 * its generated serializer by position, and the string names the base type.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer covering every OuterLayoutChildren subtype.
object OuterLayoutChildrenCachedSerializerDelegate : () -> KSerializer<Any> {
    /**
     * Both arrays must keep the same order and length. SealedClassSerializer pairs subclasses with
     * serializers by index and rejects arrays of different lengths, so a new subtype must be added
     * to both. The cast to KSerializer<Any> drops the OuterLayoutChildren type parameter, so the
     * unchecked-cast warning is suppressed. The constructor is internal API, which is why the
     * opt-in is needed.
     */
    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> = SealedClassSerializer(
        "com.raltetia.network.model.OuterLayoutChildren",
        OuterLayoutChildren::class,
        arrayOf(
            OuterLayoutChildren.AccessibilityGroupedColumn::class,
            OuterLayoutChildren.AccessibilityGroupedRow::class,
            OuterLayoutChildren.BasicText::class,
            OuterLayoutChildren.CarouselDistribution::class,
            OuterLayoutChildren.CloseButton::class,
            OuterLayoutChildren.Column::class,
            OuterLayoutChildren.GroupedDistribution::class,
            OuterLayoutChildren.OneByOneDistribution::class,
            OuterLayoutChildren.ProgressControl::class,
            OuterLayoutChildren.ProgressIndicator::class,
            OuterLayoutChildren.RichText::class,
            OuterLayoutChildren.Row::class,
            OuterLayoutChildren.StaticImage::class,
            OuterLayoutChildren.StaticLink::class,
            OuterLayoutChildren.When::class,
        ),
        arrayOf(
            OuterLayoutChildren.AccessibilityGroupedColumn.serializer(),
            OuterLayoutChildren.AccessibilityGroupedRow.serializer(),
            OuterLayoutChildren.BasicText.serializer(),
            OuterLayoutChildren.CarouselDistribution.serializer(),
            OuterLayoutChildren.CloseButton.serializer(),
            OuterLayoutChildren.Column.serializer(),
            OuterLayoutChildren.GroupedDistribution.serializer(),
            OuterLayoutChildren.OneByOneDistribution.serializer(),
            OuterLayoutChildren.ProgressControl.serializer(),
            OuterLayoutChildren.ProgressIndicator.serializer(),
            OuterLayoutChildren.RichText.serializer(),
            OuterLayoutChildren.Row.serializer(),
            OuterLayoutChildren.StaticImage.serializer(),
            OuterLayoutChildren.StaticLink.serializer(),
            OuterLayoutChildren.When.serializer(),
        )
    ) as KSerializer<Any>
}
