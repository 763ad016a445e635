/*
 * Nine anchor positions at which a background image can be placed.
 */
package com.raltetia.core.model.layout

enum class BackgroundImagePositionModel { Top, Center, Bottom, BottomLeft, BottomRight, Left, Right, TopLeft, TopRight }
