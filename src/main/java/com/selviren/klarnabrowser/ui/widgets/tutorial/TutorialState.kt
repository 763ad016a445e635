/*
 * Flags for whether the intro and the step-by-step tutorial should be shown.
 */
package com.selviren.klarnabrowser.ui.widgets.tutorial

data class TutorialState(
    var showBrowserIntro: Boolean = false,
    val showStepByStepTutorial: Boolean = false
)
