/*
 * Content of one tutorial step: a raw animation resource plus optional title and description text.
 */
package com.selviren.klarnabrowser.ui.widgets.tutorial

import androidx.annotation.RawRes

internal data class TutorialStep(
    @RawRes val animationResId: Int,
    val title: String?,
    val description: String?
)
