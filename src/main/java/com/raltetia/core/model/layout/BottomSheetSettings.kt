/*
 * Whether the backdrop is allowed to close the bottom sheet.
 */
package com.raltetia.core.model.layout

data class BottomSheetSettings(val allowBackdropToClose: Boolean)
