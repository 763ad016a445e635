/*
 * Runs the bottom bar's attention and state-change animations on views the caller passes in. It
 * covers a short drop-and-return bounce for single buttons, a tint-and-dim sequence for the
 * cashback icon, and a swap between a full K pay button, a card button and a close button. All
 * motion uses each view's ViewPropertyAnimator or a ValueAnimator, so the class keeps no state
 * between calls. Steps are chained through end actions: contents fade out, visibility is swapped
 * in the callback, then a width animation or fade-in follows.
 */
package com.selviren.klarnabrowser.ui.widgets.bottombar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.view.animation.PathInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.selviren.bubbleuitokens.R as TokensR
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.ext.convertDpToPixel

internal class BottomBarItemAnimator {

    companion object {
        const val ANIMATE_K_BUTTON_ON_HIDE = "animateKButtonOnHide"
        const val FADE_TRANSITION_DURATION = 1000L
        /**
         * All delays and durations here are in milliseconds.
         */
        const val FADE_TRANSITION_DELAY = 2200L
        const val MOVE_ANIMATION_DELAY = 300L
        /**
         * Passed through convertDpToPixel with the view's context before it is used as a downward
         * translation.
         */
        const val MOVE_ANIMATION_LENGTH_DP = 8f
        const val MOVE_UP_DURATION = 300L
        const val MOVE_DOWN_DURATION = 80L
        const val KLARNA_BUTTON_MOVE_UP_DURATION = 180L
        const val KLARNA_BUTTON_ANIMATION_DELAY = 120L
        const val PAY_BUTTON_TRANSITION_DURATION = 200L
        const val PINNED_PANEL_K_BUTTON_TRANSITION_DURATION = 200L
        /**
         * Width in dp that the close button shrinks to when the pay button collapses;
         * transformCloseButton converts it to pixels.
         */
        const val PINNED_PANEL_CLOSE_BUTTON_WIDTH = 32f
    }

    enum class BottomBarAnimationType {
        CASHBACK_HIGHLIGHT,
        KLARNA_BUTTON,
        MORE_MENU,
    }

    fun animateKlarnaButton(klarnaButtonView: View) {
        // Waits 120 ms after the call, then runs the shared bounce with a 180 ms return leg.
        klarnaButtonView.postDelayed({
            moveDownThenUp(klarnaButtonView, duration = KLARNA_BUTTON_MOVE_UP_DURATION)
        }, KLARNA_BUTTON_ANIMATION_DELAY)
    }

    /**
     * Chooses between the card button and the full K button. If the close button is showing, the
     * new state is only staged with both hidden, and a later transformCloseButton reveals one of
     * them. Otherwise both fade out, switch and fade back in.
     */
    fun animateKlarnaButton(
        closeButtonView: View,
        fullKButtonView: View,
        oneCardButtonView: View,
        cardType: String?,
        labelText: String?,
    ) {
        val oneCardLabel = oneCardButtonView.findViewById<AppCompatTextView>(
            R.id.one_card_label
        )

        // A null type or the literal "None" means no card. Any other string counts as a card, even
        // one that setOneCardLogo does not map.
        val oneOrMoreCards = cardType != null && cardType != "None"

        if (closeButtonView.visibility == View.VISIBLE) {
            prepareOneCardButton(oneCardButtonView, fullKButtonView, oneCardLabel, cardType, labelText, oneOrMoreCards)
        } else {
            fadeOutViews(
                oneCardButtonView,
                fullKButtonView,
            ) {
                showOneCardState(oneCardButtonView, fullKButtonView, oneCardLabel, cardType, labelText, oneOrMoreCards)
                fadeInViews(oneCardButtonView, fullKButtonView)
            }
        }
    }

    private fun showOneCardState(
        oneCardButtonView: View,
        fullKButtonView: View,
        oneCardLabel: AppCompatTextView,
        cardType: String?,
        labelText: String?,
        oneOrMoreCards: Boolean,
    ) {
        if (oneOrMoreCards) {
            setOneCardLogo(oneCardButtonView, cardType)
            setOneCardLabel(oneCardLabel, labelText)
        }

        // The full button becomes INVISIBLE rather than GONE, so it keeps its layout space. The
        // card button collapses to GONE when there is no card.
        fullKButtonView.visibility = if (oneOrMoreCards) View.INVISIBLE else View.VISIBLE
        oneCardButtonView.visibility = if (!oneOrMoreCards) View.GONE else View.VISIBLE
    }

    private fun prepareOneCardButton(
        oneCardButtonView: View,
        fullKButtonView: View,
        oneCardLabel: AppCompatTextView,
        cardType: String?,
        labelText: String?,
        oneOrMoreCards: Boolean,
    ) {
        // Both stay hidden because the close button is in their place; transformCloseButton later
        // shows the one that useOneCard selects.
        oneCardButtonView.visibility = View.INVISIBLE
        fullKButtonView.visibility = View.INVISIBLE

        if (oneOrMoreCards) {
            setOneCardLogo(oneCardButtonView, cardType)
            setOneCardLabel(oneCardLabel, labelText)
        }
    }

    private fun setOneCardLogo(
        oneCardButtonView: View,
        cardType: String?,
    ) {
        // Unknown card types keep the current logo
        val imageResource = mapOf(
            "OneCard_Yellow" to R.drawable.icon_card_yellow,
            "OneCard_Dark" to R.drawable.icon_card_dark,
            "OneCard_Purple" to R.drawable.icon_card_purple,
            "OTC_Pink" to R.drawable.icon_card_pink,
        )[cardType] ?: return

        // The ?. call skips the update when the card button has no one_card_logo child.
        oneCardButtonView.findViewById<AppCompatImageView>(R.id.one_card_logo)
            ?.setImageResource(imageResource)
    }

    private fun setOneCardLabel(
        oneCardLabel: AppCompatTextView,
        labelText: String?,
    ) {
        // Only null hides the label; an empty string still leaves it VISIBLE with no text.
        if (labelText != null) {
            oneCardLabel.visibility = View.VISIBLE
            oneCardLabel.text = labelText
        } else {
            oneCardLabel.visibility = View.GONE
        }
    }

    /**
     * The success tint stays on the icon until the dim sequence, scheduled below, replaces it.
     */
    fun animateCashbackIcon(cashbackView: AppCompatImageView) {
        cashbackView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                cashbackView.context,
                TokensR.color.waffle_textSuccessDefault,
            ),
        )
        moveDownThenUp(cashbackView, duration = MOVE_UP_DURATION)
        scheduleCashbackDim(cashbackView)
    }

    private fun scheduleCashbackDim(view: AppCompatImageView) {
        // After 2200 ms the icon fades to 0.2 alpha over 500 ms. Its tint changes to the inverse
        // background colour while it is nearly transparent, and it then fades back to full over
        // another 500 ms, about 3.2 s after the call in all.
        view.postDelayed({
            view.animate()
                .alpha(0.2f)
                .setDuration(500L)
                .withEndAction {
                    view.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            view.context,
                            TokensR.color.waffle_backgroundsInverseDefault,
                        ),
                    )
                    view.animate()
                        .alpha(1.0f)
                        .setDuration(500L)
                        .start()
                }.start()
        }, FADE_TRANSITION_DELAY)
    }

    fun animateMoreMenuButton(moreMenuView: AppCompatImageView) {
        // This is the same bounce as the Klarna button, with a 300 ms delay and a 300 ms return
        // leg.
        moreMenuView.postDelayed({
            moveDownThenUp(moreMenuView, duration = MOVE_UP_DURATION)
        }, MOVE_ANIMATION_DELAY)
    }

    // Shrinks the pay button into the close button when closing, otherwise expands it back
    fun transformCloseButton(
        closing: Boolean,
        fullKButtonView: View,
        oneCardButtonView: View,
        closeButtonView: View,
        useOneCard: Boolean,
    ) {
        // The collapse starts from, and the expansion ends at, the current measured width of
        // whichever pay variant is active.
        val widthView = if (useOneCard) oneCardButtonView else fullKButtonView

        val fullKPayWithText = fullKButtonView.findViewById<AppCompatTextView>(
            R.id.full_k_pay_with_text
        )
        val fullKLogo = fullKButtonView.findViewById<AppCompatImageView>(
            R.id.full_k_logo
        )

        val oneCardLabel = oneCardButtonView.findViewById<AppCompatTextView>(
            R.id.one_card_label
        )
        val oneCardLogo = oneCardButtonView.findViewById<AppCompatImageView>(
            R.id.one_card_logo
        )

        val targetWidth = convertDpToPixel(PINNED_PANEL_CLOSE_BUTTON_WIDTH, closeButtonView.context).toInt()

        if (closing) {
            // Only the inner text and logo views fade, not their containers. The close button is
            // shown in the end action at the pay button's width and then shrinks to the target
            // width.
            fadeOutViews(fullKPayWithText, fullKLogo, oneCardLabel, oneCardLogo) {
                fullKButtonView.visibility = View.INVISIBLE
                oneCardButtonView.visibility = View.GONE
                closeButtonView.visibility = View.VISIBLE

                animateWidth(
                    view = closeButtonView,
                    from = widthView.width,
                    to = targetWidth,
                )
            }
        } else {
            // Expanding reverses the order: the close button widens first. Only when it finishes
            // is the chosen variant shown and its contents faded in from zero.
            animateWidth(
                view = closeButtonView,
                from = targetWidth,
                to = widthView.width,
            ) {
                if (useOneCard) {
                    oneCardButtonView.visibility = View.VISIBLE
                } else {
                    fullKButtonView.visibility = View.VISIBLE
                }
                closeButtonView.visibility = View.INVISIBLE

                fadeInViews(fullKPayWithText, fullKLogo, oneCardLabel, oneCardLogo)
            }
        }
    }

    /**
     * Each animated integer is written straight into layoutParams.width and followed by
     * requestLayout, so the view resizes on every frame for 200 ms. The callback runs in
     * onAnimationEnd, which Animator also calls after a cancel.
     */
    private fun animateWidth(view: View, from: Int, to: Int, function: (() -> Unit)? = null) {
        ValueAnimator.ofInt(from, to).apply {
            duration = PINNED_PANEL_K_BUTTON_TRANSITION_DURATION
            addUpdateListener { anim ->
                view.layoutParams.width = anim.animatedValue as Int
                view.requestLayout()
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    function?.invoke()
                }
            })
        }.start()
    }

    private fun moveDownThenUp(view: View, function: () -> Unit = { }, duration: Long) {
        // The view drops by 8dp over 80 ms, then returns to a translation of 0 over the given
        // duration. For example, the cashback icon's bounce takes 80 + 300 = 380 ms. Each leg has
        // its own cubic PathInterpolator, and function runs only after the return leg ends.
        val moveDistance = convertDpToPixel(MOVE_ANIMATION_LENGTH_DP, view.context)

        view.animate()
            .translationY(moveDistance)
            .setDuration(MOVE_DOWN_DURATION)
            .setInterpolator(PathInterpolator(0.17f, 0.89f, 0.38f, 1.01f))
            .withEndAction {
                view
                    .animate()
                    .translationY(0f)
                    .setDuration(duration)
                    .setInterpolator(PathInterpolator(0F, 0F, 0.58f, 1f))
                    .withEndAction { function() }
                    .start()
            }.start()
    }

    private fun fadeInViews(vararg views: View) {
        // Alpha is set to 0 on every view before any fade starts, so all of them rise together
        // from fully transparent even if one was partly visible.
        for (view in views) {
            view.alpha = 0f
        }
        for (view in views) {
            view
                .animate()
                .alpha(1.0f)
                .setDuration(PAY_BUTTON_TRANSITION_DURATION)
                .start()
        }
    }

    private fun fadeOutViews(vararg views: View, function: () -> Unit) {
        for (view in views) {
            view
                .animate()
                .alpha(0f)
                .setDuration(PAY_BUTTON_TRANSITION_DURATION)
                .start()
        }

        // The last view gets the same 200 ms fade again with an end action, so function runs when
        // that fade finishes. The array must not be empty, since last() throws on an empty array.
        views.last()
            .animate()
            .alpha(0f)
            .setDuration(PAY_BUTTON_TRANSITION_DURATION)
            .withEndAction {
                function()
            }.start()
    }
}
