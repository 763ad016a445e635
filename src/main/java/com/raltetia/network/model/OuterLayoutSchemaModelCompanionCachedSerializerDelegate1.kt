/*
 * Supplies, as a no-argument function object, a SealedClassSerializer for OuterLayoutSchemaModel
 * that pairs seventeen nested subclasses with their generated serializers. Each invoke call
 * constructs a new serializer instance. The result is typed KSerializer<Any>, so code that holds a
 * function of that type can use it without naming the base class.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer covering every sealed subtype of OuterLayoutSchemaModel.
@OptIn(InternalSerializationApi::class)
object OuterLayoutSchemaModelCompanionCachedSerializerDelegate1 : () -> KSerializer<Any> {
      /**
       * The class array and the serializer array are matched by index, so each class must sit at
       * the same position as its own serializer, and both arrays must keep the same length; the
       * library constructor rejects arrays of differing lengths. To add a subtype, append it to
       * both arrays at the same position. The cast to Any drops the compile-time link to
       * OuterLayoutSchemaModel.
       */
      @Suppress("UNCHECKED_CAST")
      override fun invoke(): KSerializer<Any>  = SealedClassSerializer<OuterLayoutSchemaModel>("com.raltetia.network.model.OuterLayoutSchemaModel", OuterLayoutSchemaModel::class, arrayOf(OuterLayoutSchemaModel.AccessibilityGroupedColumn::class, OuterLayoutSchemaModel.AccessibilityGroupedRow::class, OuterLayoutSchemaModel.BasicText::class, OuterLayoutSchemaModel.BottomSheet::class, OuterLayoutSchemaModel.CarouselDistribution::class, OuterLayoutSchemaModel.CloseButton::class, OuterLayoutSchemaModel.Column::class, OuterLayoutSchemaModel.GroupedDistribution::class, OuterLayoutSchemaModel.OneByOneDistribution::class, OuterLayoutSchemaModel.Overlay::class, OuterLayoutSchemaModel.ProgressControl::class, OuterLayoutSchemaModel.ProgressIndicator::class, OuterLayoutSchemaModel.RichText::class, OuterLayoutSchemaModel.Row::class, OuterLayoutSchemaModel.StaticImage::class, OuterLayoutSchemaModel.StaticLink::class, OuterLayoutSchemaModel.When::class), arrayOf(OuterLayoutSchemaModel.AccessibilityGroupedColumn.serializer(), OuterLayoutSchemaModel.AccessibilityGroupedRow.serializer(), OuterLayoutSchemaModel.BasicText.serializer(), OuterLayoutSchemaModel.BottomSheet.serializer(), OuterLayoutSchemaModel.CarouselDistribution.serializer(), OuterLayoutSchemaModel.CloseButton.serializer(), OuterLayoutSchemaModel.Column.serializer(), OuterLayoutSchemaModel.GroupedDistribution.serializer(), OuterLayoutSchemaModel.OneByOneDistribution.serializer(), OuterLayoutSchemaModel.Overlay.serializer(), OuterLayoutSchemaModel.ProgressControl.serializer(), OuterLayoutSchemaModel.ProgressIndicator.serializer(), OuterLayoutSchemaModel.RichText.serializer(), OuterLayoutSchemaModel.Row.serializer(), OuterLayoutSchemaModel.StaticImage.serializer(), OuterLayoutSchemaModel.StaticLink.serializer(), OuterLayoutSchemaModel.When.serializer())) as KSerializer<Any>
  }
