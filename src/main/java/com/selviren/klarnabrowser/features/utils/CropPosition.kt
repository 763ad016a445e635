package com.selviren.klarnabrowser.features.utils

/**
 * Determines what side of the [View] to crop from.
 * If the image isn't scaled to the size equal to the view's size the
 * enum value doesn't matter. Depending on the [ScaleType], the cropping
 * will occur differently.
 */
enum class CropPosition {
  // Crops from start or top depending on layout direction or orientation
  START,
  CENTER,
  // Crops from end or bottom depending on layout direction or orientation
  END,
}
