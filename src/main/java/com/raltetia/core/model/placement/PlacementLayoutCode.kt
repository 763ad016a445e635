/*
 * Lists the four layout codes that a Placement may name or leave null.
 */
package com.raltetia.core.model.placement

enum class PlacementLayoutCode { LightBoxLayout, EmbeddedLayout, OverlayLayout, BottomSheetLayout }
