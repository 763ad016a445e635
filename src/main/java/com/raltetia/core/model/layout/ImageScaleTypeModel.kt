/*
 * The ways an image can be scaled: fill, fit or crop.
 */
package com.raltetia.core.model.layout

enum class ImageScaleTypeModel { Fill, Fit, Crop }
