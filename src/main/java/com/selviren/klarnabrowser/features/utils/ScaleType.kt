package com.selviren.klarnabrowser.features.utils

/**
 * Default ScaleType attribute to scale bitmap image.
 * CROP ScaleType scales the image to fill an ImageView. For an ImageView with a fixed size. 
 * such as layout_width="32dp" layout_height="32dp", the image will be scaled proportionally to fill it.
 * 
 * FIT ScaleType keeps the original picture's aspect ratio and scales it to fit the ImageView
 */
enum class ScaleType { CROP, FIT }
