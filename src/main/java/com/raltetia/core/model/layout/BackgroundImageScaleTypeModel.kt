/*
 * The ways a background image can be scaled into its area: crop, fill or fit.
 */
package com.raltetia.core.model.layout

enum class BackgroundImageScaleTypeModel { Crop, Fill, Fit }
