/*
 * Coordinates two overlay views inside a host container: an intro screen and a tutorial view. Both
 * are built lazily on first use and forward their button clicks to the public callback properties.
 * Whether each overlay is showing is checked by tag lookup in the container, not by stored flags.
 * The usual path is showBrowserIntro, which stacks the tutorial beneath the intro with its
 * countdown paused, then showStepByStepTutorial, which animates the intro away and starts the
 * steps; closeTutorial shrinks the steps into the more menu button before removing them.
 */
package com.selviren.klarnabrowser.ui.widgets.tutorial

import android.animation.Animator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import androidx.core.view.children
import com.selviren.klarnabrowser.ui.R
import com.selviren.translations.Translations

class TutorialCoordinator(
    private val container: ViewGroup,
    private val context: Context,
    translations: Translations,
    private val stepByStepEnabled: Boolean
) {

    /**
     * Created on first access, so the click listeners are attached once to a single instance that
     * is reused every time the overlay is shown.
     */
    private val browserIntroView: BrowserIntroView by lazy { createBrowserIntroView(translations) }

    private val tutorialView: TutorialView by lazy { createTutorialView(translations) }

    var browserBottomBar: ViewGroup? = null

    var onShowMeHowButtonClicked: (() -> Unit)? = null

    var onContinueToWebsiteButtonClicked: (() -> Unit)? = null

    /**
     * Receives the flag reported by the tutorial view's close click, passed through unchanged.
     */
    var onCloseTutorialClicked: ((showTutorialStartScreen: Boolean) -> Unit)? = null

    var onBrowserIntroDisplayed: (() -> Unit)? = null

    var onTutorialDisplayed: (() -> Unit)? = null

    var onTutorialCloseAnimationFinish: (() -> Unit)? = null

    private fun createBrowserIntroView(translations: Translations): BrowserIntroView =
        BrowserIntroView(context, translations = translations).apply {
            onShowMeHowButtonClick = { notifyShowMeHowClicked() }
            onContinueToWebsiteButtonClick = { notifyContinueToWebsiteClicked() }
        }

    private fun createTutorialView(translations: Translations): TutorialView =
        TutorialView(context, translations = translations, showBottomBar = stepByStepEnabled).apply {
            onCloseClicked = { tutorialFinished ->
                notifyCloseTutorialClicked(tutorialFinished)
            }
        }

    private fun notifyShowMeHowClicked() {
        onShowMeHowButtonClicked?.invoke()
    }

    private fun notifyContinueToWebsiteClicked() {
        onContinueToWebsiteButtonClicked?.invoke()
    }

    private fun notifyCloseTutorialClicked(tutorialFinished: Boolean) {
        onCloseTutorialClicked?.invoke(tutorialFinished)
    }

    private fun cancelTutorialCountdown() {
        tutorialView.cancelStepCountdown()
    }

    /**
     * Runs once the intro's hide animation ends: the intro is removed first, then the step
     * countdown and the first step animation start.
     */
    private fun startStepsAfterIntroHide() {
        removeBrowserIntroView()
        tutorialView.startStepCountdown()
        tutorialView.startFirstStepAnimation()
    }

    /**
     * Adds the intro only if no view with its tag is already in the container, resetting it first
     * so a reused instance starts from its initial state; a repeated call adds nothing.
     */
    fun ensureBrowserIntroAdded() = container.findViewWithTag<View>("BrowserIntroView")
        ?: run {
            browserIntroView.resetToStartState()
            container.addView(browserIntroView)
        }

    fun ensureTutorialViewAdded() = container.findViewWithTag<View>("TutorialView")
        ?: run {
            tutorialView.resetTutorial()
            container.addView(tutorialView)
        }

    /**
     * When the intro is still showing, both overlays are removed at once without animation;
     * otherwise the animated close runs, which does nothing if the tutorial view is absent.
     */
    fun hideBrowserIntroAndTutorial() {
        container.findViewWithTag<View>("BrowserIntroView")
            ?.apply {
                removeBrowserIntroView()
                removeTutorialView()
            } ?: run {
            closeTutorial()
        }
    }

    fun closeTutorial() {
        animateTutorialClose()
    }

    private fun removeBrowserIntroView() = container.findViewWithTag<View>("BrowserIntroView")
        ?.run { container.removeView(this) }

    private fun removeTutorialView() = container.findViewWithTag<View>("TutorialView")
        ?.run { container.removeView(this) }

    fun showBrowserIntro() {
        // The tutorial view is added before the intro so the intro sits above it in the
        // container's drawing order.
        ensureTutorialViewAdded()
        // Cancelling in a posted runnable makes it run after the work already queued on the view's
        // handler, keeping the steps paused while the intro covers them.
        tutorialView.post { cancelTutorialCountdown() }
        ensureBrowserIntroAdded()
        onBrowserIntroDisplayed?.invoke()
    }

    private fun startHideBrowserIntroAnimation() {
        browserIntroView.startHideAnimation {
            startStepsAfterIntroHide()
        }
    }

    fun showStepByStepTutorial() {
        // With the intro showing, the steps start only after its hide animation; without it, the
        // tutorial view is only ensured present.
        if (container.findViewWithTag<View>("BrowserIntroView") != null) {
            startHideBrowserIntroAnimation()
        } else {
            ensureTutorialViewAdded()
        }
        onTutorialDisplayed?.invoke()
    }

    // Shrinks the steps container into the more menu button, then removes the tutorial view
    private fun animateTutorialClose() {
        if (container.findViewWithTag<View>("TutorialView") == null) {
            return
        }
        if (!stepByStepEnabled) {
            removeTutorialView()
            return
        }
        // Hide the tutorial bottom bar before the close animation
        tutorialView.getTutorialBottomBar()?.visibility = View.GONE

        // Requires browserBottomBar to be set and to contain the more menu button. The button's Y
        // is offset by the bar's top because the button's own top is relative to the bar.
        val moreMenuButton = browserBottomBar?.findViewById<View>(R.id.browser_more_menu_button)!!
        val bottomBar = browserBottomBar!!
        val moreMenuButtonCenterX = moreMenuButton.left + moreMenuButton.width / 2
        val moreMenuButtonCenterY = bottomBar.top + moreMenuButton.top + moreMenuButton.height / 2

        val tutorialStepsContainer = tutorialView.stepsContainer
        // Center X uses only half the width, treating the steps container as starting at the left
        // edge.
        val containerCenterX = tutorialStepsContainer.width / 2
        val containerCenterY = tutorialStepsContainer.top + tutorialStepsContainer.height / 2

        // Example: a button center of (300, 1800) and a container center of (200, 600) give a
        // translation of (100, 1200). A 48 px button against a 480 px container gives a scale of
        // 0.1, so the container shrinks about its center onto the button.
        val translationX = moreMenuButtonCenterX - containerCenterX
        val translationY = moreMenuButtonCenterY - containerCenterY

        val scaleX = moreMenuButton.width.toFloat() / tutorialStepsContainer.width
        val scaleY = moreMenuButton.height.toFloat() / tutorialStepsContainer.height

        tutorialView.getTutorialBackground().animate()
            .alpha(0f)
            .setDuration(animationDuration)
            .start()

        // Every child except the step background fades out in 150 ms, half the shrink duration, so
        // only the background is visible as it collapses.
        tutorialStepsContainer.children.forEach { child ->
            if (child.id != R.id.browser_tutorial_step_background) {
                child.animate().alpha(0f).setDuration(150).start()
            }
        }
        tutorialStepsContainer.animate()
            .translationX(translationX.toFloat())
            .translationY(translationY.toFloat())
            .scaleX(scaleX)
            .scaleY(scaleY)
            .setDuration(animationDuration)
            .setInterpolator(PathInterpolator(0.87f, 0f, 0.13f, 1f))
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // End also follows a cancel, so notifying and removing there takes the view out
                // even when the animation is interrupted.
                override fun onAnimationEnd(animation: Animator) {
                    onTutorialCloseAnimationFinish?.invoke()
                    removeTutorialView()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            .start()
    }

    companion object {

        /**
         * Shared by the background fade and the shrink, in milliseconds.
         */
        private const val animationDuration = 300L

    }
}
