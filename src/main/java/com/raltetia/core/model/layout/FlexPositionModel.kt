/*
 * Positions along a flex axis: start, center or end.
 */
package com.raltetia.core.model.layout

enum class FlexPositionModel { FlexStart, Center, FlexEnd }
