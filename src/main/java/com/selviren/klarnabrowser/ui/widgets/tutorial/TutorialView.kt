/*
 * Shows a five-step tutorial overlay built from a ViewPager2 of animated pages, page indicators
 * and an optional copy of the bottom bar. Each page selection updates the back, next and close
 * buttons, moves the arrow over one bottom bar button, dims the buttons for later steps, resets
 * indicator progress and starts or cancels the step timer. The timer's ticks fill the current
 * indicator, and its finish advances the pager, so the steps chain until the last one. Closing is
 * reported through onCloseClicked. The host starts the flow with startStepCountdown and
 * startFirstStepAnimation, and rewinds it with resetTutorial.
 */
package com.selviren.klarnabrowser.ui.widgets.tutorial

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.ext.unRedactedForFullStory
import com.selviren.klarnabrowser.ui.widgets.bottombar.BrowserBottomBarView
import com.selviren.klarnabrowser.ui.widgets.bottombar.OneAppBrowserBottomBarView
import com.selviren.translations.Translations
import com.selviren.translations.R as TranslationsR

/**
 * The constructor needs translations and showBottomBar, which have no defaults, so this view can
 * only be built from code and not inflated from XML.
 */
@SuppressLint("ViewConstructor")
internal class TutorialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val translations: Translations,
    private val showBottomBar: Boolean
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot true, inflate returns this view itself, so rootLayout is this and the
     * lookups below search the inflated children.
     */
    private val rootLayout =
        LayoutInflater.from(context).inflate(R.layout.layout_browser_tutorial, this, true) as ConstraintLayout
    private val pager = rootLayout.findViewById<ViewPager2>(R.id.browser_tutorial_pager)
    private val backButton = rootLayout.findViewById<View>(R.id.browser_tutorial_back_button)
    private val nextButton = rootLayout.findViewById<View>(R.id.browser_tutorial_next_button)
    private val closeButton = rootLayout.findViewById<TextView>(R.id.browser_tutorial_close_button)
    private val arrow = rootLayout.findViewById<View>(R.id.browser_tutorial_arrow)
    /**
     * This bar exists only when showBottomBar is true, so every later use goes through a null
     * check; setupBottomBar adds it to the layout.
     */
    private val bottomBar = if (showBottomBar) OneAppBrowserBottomBarView(context) else null
    private val background = rootLayout.findViewById<View>(R.id.browser_tutorial_background)
    private val indicators = rootLayout.findViewById<TutorialIndicatorsView>(R.id.browser_tutorial_indicators)
    val stepsContainer = rootLayout.findViewById<ConstraintLayout>(R.id.browser_tutorial_steps_container)
    /**
     * The callback receives true for a background tap and false for the close button; while it is
     * null, both clicks do nothing.
     */
    var onCloseClicked: ((navigateToNextStep: Boolean) -> Unit)? = null

    /**
     * The timer ticks every 80 ms across 8000 ms, which gives about one hundred progress updates
     * per step.
     */
    private val stepTimer = object : CountDownTimer(TUTORIAL_STEP_DURATION_MS, 80L) {
        override fun onTick(ct: Long) {
            // The value is the elapsed percentage, computed with Long integer division; for
            // example, 6000 ms remaining gives 100 - 600000 / 8000 = 25.
            val value = 100 - (ct * 100 / TUTORIAL_STEP_DURATION_MS)
            indicators.updateCurrentProgress(value.toInt())
        }

        // onPageSelected cancels the timer on the last page, so this finish never pushes past step
        // four.
        override fun onFinish() {
            updateStepOnCountFinish()
        }
    }

    /**
     * The timer is not started here; the host must call startStepCountdown for the first step.
     */
    init {
        tag = TAG
        setupSteps()
        setupCloseButton()
        setupBottomBar()
        background.setOnClickListener { onBackgroundClicked() }
        backButton.setOnClickListener { goToPreviousStep() }
        nextButton.setOnClickListener { goToNextStep() }


        unRedactedForFullStory()

    }

    private fun onBackgroundClicked() {
        onCloseClicked?.invoke(true)
    }

    /**
     * onPageSelected hides the back button on page 0, so this is normally reached only from later
     * pages.
     */
    private fun goToPreviousStep() {
        pager.setCurrentItem(pager.currentItem - 1, true)
    }

    private fun goToNextStep() {
        pager.setCurrentItem(pager.currentItem + 1, true)
    }

    /**
     * There are five steps, indexed 0..4. The ranges in onPageSelected, updateArrowPosition,
     * updateBottomBarButtons and updateIndicatorsVisibility hard-code that count, so adding or
     * removing a step means changing them too.
     */
    private fun setupSteps() {
        pager.adapter = TutorialAdapter(
            listOf(
                TutorialStep(
                    R.raw.tutorial_img_step_01,
                    translations.getString(TranslationsR.string.browser_tutorial_stepOneTitle),
                    translations.getString(TranslationsR.string.browser_tutorial_stepOneDescription)
                ),
                TutorialStep(
                    R.raw.tutorial_img_step_02,
                    translations.getString(TranslationsR.string.browser_tutorial_stepTwoTitle),
                    translations.getString(TranslationsR.string.browser_tutorial_stepTwoDescription)
                ),
                TutorialStep(
                    R.raw.tutorial_img_step_03,
                    translations.getString(TranslationsR.string.browser_tutorial_stepThreeTitle),
                    translations.getString(TranslationsR.string.browser_tutorial_stepThreeDescription)
                ),
                TutorialStep(
                    R.raw.tutorial_img_step_04,
                    translations.getString(TranslationsR.string.browser_tutorial_stepFourTitle),
                    translations.getString(TranslationsR.string.browser_tutorial_stepFourDescription)
                ),
                TutorialStep(
                    R.raw.tutorial_img_step_05,
                    translations.getString(TranslationsR.string.browser_tutorial_stepFiveTitle),
                    translations.getString(TranslationsR.string.browser_tutorial_stepFiveDescription)
                )
            )
        )

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // The update is posted, so the indicator redraw runs after this scroll callback
                // returns instead of inside it.
                indicators?.post {
                    updateIndicatorsOnScroll(position, positionOffset)
                }
            }

            override fun onPageSelected(position: Int) {
                // With five items the last index is 4. Position 0 hides back, and position 4 hides
                // next and shows close instead.
                backButton.visibility = if (position == 0) INVISIBLE else VISIBLE
                nextButton.visibility = if (position == pager.adapter?.itemCount?.minus(1)) INVISIBLE else VISIBLE
                closeButton.visibility = if (position == pager.adapter?.itemCount?.minus(1)) VISIBLE else INVISIBLE
                // The arrow and button updates are posted on the bottom bar's queue; when there is
                // no bar, nothing is posted and the arrow stays where it is.
                getTutorialBottomBar()?.post { onPageSelectedUi(position) }
                indicators.selectedIndicatorIndex = position
                // Progress is cleared so that the new step fills from zero as the restarted timer
                // ticks.
                indicators.resetProgress()
                indicators?.post {
                    applyIndicatorsVisibility(position)
                }

                // Steps 0..3 advance automatically; the last step waits for the user
                if (position in 0..3) {
                    stepTimer.start()
                } else {
                    stepTimer.cancel()
                }
            }

            private fun onPageSelectedUi(position: Int) {
                updateArrowPosition(position)
                updateBottomBarButtons(position)
            }

            private fun updateIndicatorsOnScroll(position: Int, positionOffset: Float) {
                indicators.updateIndicators(position, positionOffset)
            }

            private fun applyIndicatorsVisibility(position: Int) {
                updateIndicatorsVisibility(position)
            }
        })
    }

    /**
     * This stops auto-advance. Selecting any of pages 0..3, or calling startStepCountdown, starts
     * the timer again.
     */
    fun cancelStepCountdown() {
        stepTimer.cancel()
    }

    private fun setupCloseButton() {
        closeButton.text = translations.getString(TranslationsR.string.browser_tutorial_buttonClose)
        closeButton.setOnClickListener {
            onCloseButtonClicked()
        }
    }

    private fun onCloseButtonClicked() {
        onCloseClicked?.invoke(false)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupBottomBar() {
        // Without a bottom bar the container is removed from layout, and bottomBar is already
        // null.
        if (!showBottomBar) {
            findViewById<FrameLayout>(R.id.browser_tutorial_bottom_bar).visibility = GONE
            return
        }

        val bottomBarLayout = findViewById<FrameLayout>(R.id.browser_tutorial_bottom_bar)

        bottomBar?.let { bar ->
            bottomBarLayout.addView(bar)
            // Foreground drawables are cleared on every descendant, so the bar copy is drawn
            // without them.
            bar.descendants.forEach { child -> child.foreground = null }
        }
    }

    fun getTutorialBottomBar(): BrowserBottomBarView? {
        return bottomBar
    }

    fun getTutorialBackground(): View {
        return background
    }

    private fun updateArrowPosition(position: Int) {
        // Each step points at one bottom bar button, and any position past 4 falls back to the
        // same button as step 4.
        val viewID = when (position) {
            0 -> R.id.browser_bottom_bar_wishlist_button
            1 -> R.id.browser_bottom_bar_cashback_button
            2 -> R.id.browser_bottom_bar_full_k_button
            3 -> R.id.browser_bottom_bar_price_comparison_button
            4 -> R.id.browser_more_menu_button
            else -> R.id.browser_more_menu_button
        }

        // Center the arrow horizontally above the highlighted bottom bar button
        bottomBar?.findViewById<View>(viewID)?.let {
            // The arrow is centred on the button; for example, a button at x 300 with width 120
            // and an arrow of width 40 gives 300 + (120 - 40) / 2 = 340.
            arrow.x = it.x + ((it.measuredWidth - arrow.measuredWidth) / 2)
        }
    }

    /**
     * Scale, translation and alpha on the steps container, its children and the background are
     * restored, and the bar is shown again. The pager jumps to page 0 without animation only if it
     * is elsewhere. The timer is left alone.
     */
    fun resetTutorial() {
        stepsContainer.scaleX = 1.0f
        stepsContainer.scaleY = 1.0f
        stepsContainer.translationX = 0.0f
        stepsContainer.translationY = 0.0f
        background.alpha = 1.0f
        bottomBar?.visibility = View.VISIBLE

        stepsContainer.children.forEach {
            it.alpha = 1.0f
        }

        if (pager.currentItem != 0) {
            indicators.resetIndicatorsViews()
            pager.setCurrentItem(0, false)
        }
    }

    private fun updateBottomBarButtons(position: Int) {
        val cashbackButton = bottomBar?.findViewById<ImageView>(R.id.browser_bottom_bar_cashback_button)
        val fullKButton = bottomBar?.findViewById<View>(R.id.browser_bottom_bar_full_k_button)
        val priceComparisonButton = bottomBar?.findViewById<ImageView>(R.id.browser_bottom_bar_price_comparison_button)
        val moreButton = bottomBar?.findViewById<ImageView>(R.id.browser_more_menu_button)
        val payWithText = fullKButton?.findViewById<AppCompatTextView>(R.id.full_k_pay_with_text)

        payWithText?.text = translations.getString(TranslationsR.string.browser_bottomBar_payWith)
        // Buttons up to the current step stay fully opaque, and later ones drop to 0.25; for
        // example, at position 2 the cashback and full_k buttons are opaque, while price
        // comparison and more are dimmed.
        cashbackButton?.alpha = if (position == 0) 0.25f else 1.0f
        fullKButton?.alpha = if (position <= 1) 0.25f else 1.0f
        priceComparisonButton?.alpha = if (position <= 2) 0.25f else 1.0f
        moreButton?.alpha = if (position <= 3) 0.25f else 1.0f
    }

    fun startFirstStepAnimation() {
        // This looks for the step animation under the pager's first child and plays it; if nothing
        // is laid out yet, the call chain finds no view and does nothing.
        pager.getChildAt(0)?.findViewById<LottieAnimationView>(R.id.browser_tutorial_animation)?.playAnimation()
    }

    fun startStepCountdown() {
        stepTimer.start()
    }

    fun updateIndicatorsVisibility(position: Int) {
        // Indicators fade in for steps 0..3 and out on the last step over 300 ms. A fade starts
        // whenever alpha is not already at its target, and replaces any alpha animation still
        // running.
        val showIndicators = position <= 3

        if (indicators.alpha != 1.0f && showIndicators) {
            indicators.animate().alpha(1.0f).setDuration(300).start()
        } else if (indicators.alpha != 0.0f && !showIndicators) {
            indicators.animate().alpha(0.0f).setDuration(300).start()
        }
    }

    /**
     * The step timer's onFinish also uses this to advance one page.
     */
    fun updateStepOnCountFinish() {
        pager.setCurrentItem(pager.currentItem + 1, true)
    }

    companion object {
        const val TAG = "TutorialView"
        /**
         * Each auto-advanced step lasts 8000 ms, which is both the countdown length and the base
         * of the progress percentage.
         */
        const val TUTORIAL_STEP_DURATION_MS = 8000L
    }
}
