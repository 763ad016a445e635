/*
 * Supplies, as a no-argument function object, a SealedClassSerializer for OverlayChildren with
 * fifteen subclasses. The list matches the outer layout model's list without BottomSheet and
 * Overlay. Each invoke call builds a new instance.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer covering every sealed subtype of OverlayChildren.
@OptIn(InternalSerializationApi::class)
object OverlayChildrenCompanionCachedSerializerDelegate1 : () -> KSerializer<Any> {
      /**
       * When decoding, the library picks the subclass whose serializer descriptor name matches the
       * discriminator in the input, so each serializer must share an index with its class. Keep
       * both arrays equal in length and order when adding a child type.
       */
      @Suppress("UNCHECKED_CAST")
      override fun invoke(): KSerializer<Any>  = SealedClassSerializer<OverlayChildren>("com.raltetia.network.model.OverlayChildren", OverlayChildren::class, arrayOf(OverlayChildren.AccessibilityGroupedColumn::class, OverlayChildren.AccessibilityGroupedRow::class, OverlayChildren.BasicText::class, OverlayChildren.CarouselDistribution::class, OverlayChildren.CloseButton::class, OverlayChildren.Column::class, OverlayChildren.GroupedDistribution::class, OverlayChildren.OneByOneDistribution::class, OverlayChildren.ProgressControl::class, OverlayChildren.ProgressIndicator::class, OverlayChildren.RichText::class, OverlayChildren.Row::class, OverlayChildren.StaticImage::class, OverlayChildren.StaticLink::class, OverlayChildren.When::class), arrayOf(OverlayChildren.AccessibilityGroupedColumn.serializer(), OverlayChildren.AccessibilityGroupedRow.serializer(), OverlayChildren.BasicText.serializer(), OverlayChildren.CarouselDistribution.serializer(), OverlayChildren.CloseButton.serializer(), OverlayChildren.Column.serializer(), OverlayChildren.GroupedDistribution.serializer(), OverlayChildren.OneByOneDistribution.serializer(), OverlayChildren.ProgressControl.serializer(), OverlayChildren.ProgressIndicator.serializer(), OverlayChildren.RichText.serializer(), OverlayChildren.Row.serializer(), OverlayChildren.StaticImage.serializer(), OverlayChildren.StaticLink.serializer(), OverlayChildren.When.serializer())) as KSerializer<Any>
  }
