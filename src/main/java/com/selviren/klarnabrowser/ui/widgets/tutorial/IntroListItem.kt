/*
 * Describes one intro row: a drawable plus an optional title and description.
 */
package com.selviren.klarnabrowser.ui.widgets.tutorial

import androidx.annotation.DrawableRes

internal data class IntroListItem(
    @DrawableRes val imageResId: Int,
    val title: String?,
    val description: String?
)
