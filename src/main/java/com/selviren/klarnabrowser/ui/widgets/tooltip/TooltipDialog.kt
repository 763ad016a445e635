/*
 * Shows a tooltip inside a FrameLayout with its arrow aligned to an anchor view, animates it in,
 * and after a timeout animates it out and removes it. showTooltip drives the flow: it detaches any
 * held view, inflates one if none is held, places the arrow after layout, adds and offsets the
 * view, grows it upward and schedules the dismissal. tooltipView is the shared state, and
 * dismissTooltip clears it.
 */
package com.selviren.klarnabrowser.ui.widgets.tooltip

import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.ext.convertDpToPixel
import com.selviren.translations.Translations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TooltipDialog(
    private val context: Context,
    private val translations: Translations,
    private val rootView: FrameLayout
) {
    private var tooltipView: View? = null
    private var onAnimationFinishedAction: () -> Unit = { /* no-op */ }
    private var dismissJob: Job? = null

    /**
     * Gives 1 when the root has children and 0 otherwise, so the tooltip is drawn above the first
     * child but beneath any later ones.
     */
    val insertIndex: Int
        get() = if (rootView.childCount > 0) minOf(1, rootView.childCount) else 0

    fun createLayoutParams() = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    ).apply {
        gravity = Gravity.START or Gravity.BOTTOM
    }

    /**
     * Inflates without a parent, so createLayoutParams supplies the params when the view is added;
     * the icon is set only for a non-null URL.
     */
    fun inflateTooltipView(tooltipUrl: String?): View {
        val nightModeContext = createNightModeContext(context)
        return LayoutInflater.from(nightModeContext)
            .inflate(R.layout.layout_browser_tooltip, null).also { view ->
                val tooltipText = view.findViewById<TextView>(R.id.tooltip_text)
                tooltipText.text =
                    translations.getString(com.selviren.translations.R.string.browser_tooltip_cashback)
                val tooltipIcon = view.findViewById<SimpleDraweeView>(R.id.tooltip_icon)
                tooltipUrl?.let { tooltipIcon.setImageURI(it) }
            }
    }

    /**
     * Forces night mode on a copy of the configuration, so dark resources are inflated whatever
     * the app theme.
     */
    fun createNightModeContext(context: Context): Context =
        context.createConfigurationContext(
            Configuration(context.resources.configuration).apply {
                uiMode = Configuration.UI_MODE_NIGHT_YES
            }
        )

    /**
     * Posted so the arrow's measuredWidth is read after the view has been measured.
     */
    fun positionArrowAfterLayout(tooltipView: View, anchorView: View) {
        tooltipView.post { positionArrow(tooltipView, anchorView) }
    }

    fun animateIn() {
        tooltipView?.apply {
            scaleX = 0f
            scaleY = 0f
            visibility = View.VISIBLE
            // Grows from zero scale while rising by TOOLTIP_HEIGHT_DP, 68dp, over 300 ms.
            animate()
                .translationY(-convertDpToPixel(TOOLTIP_HEIGHT_DP, context))
                .translationX(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(ANIMATION_DURATION)
                .start()
        }
    }

    fun animateOut(currentOffset: Float) {
        // Shrinks to zero while returning translationY to 0 and moving translationX to
        // -currentOffset, then calls finishAnimation.
        tooltipView?.animate()
            ?.translationY(0f)
            ?.translationX(-currentOffset)
            ?.setInterpolator(AccelerateDecelerateInterpolator())
            ?.scaleX(0f)
            ?.scaleY(0f)
            ?.setDuration(ANIMATION_DURATION)
            ?.withEndAction { finishAnimation() }
            ?.start()
    }

    private fun finishAnimation() {
        onAnimationFinishedAction()
        dismissTooltip()
    }

    /**
     * Waits DISMISS_TIMEOUT, 9000 ms, on the main dispatcher; if the tooltip was dismissed
     * meanwhile, tooltipView is null and animateOut does nothing.
     */
    fun scheduleAutoDismiss(currentOffset: Float) {
        dismissJob?.cancel()
        dismissJob = CoroutineScope(Dispatchers.Main).launch {
            delay(DISMISS_TIMEOUT)
            animateOut(currentOffset)
        }
    }

    fun dismissTooltip() {
        tooltipView?.let { rootView.removeView(it) }
        // Cleared so that the next showTooltip inflates a fresh view with the new URL.
        tooltipView = null
    }

    fun showTooltip(anchorView: View, tooltipUrl: String?) {
        tooltipView?.let { rootView.removeView(it) }

        if (tooltipView == null) {
            tooltipView = inflateTooltipView(tooltipUrl)
        } else {
            tooltipUrl?.let {
                checkNotNull(tooltipView).findViewById<SimpleDraweeView>(R.id.tooltip_icon).setImageURI(it)
            }
        }

        val view = checkNotNull(tooltipView)
        positionArrowAfterLayout(view, anchorView)

        val layoutParams = createLayoutParams()
        // Distance from the root's centre to the anchor's centre; root 1000, anchor x 100 and
        // width 200 give 500 - 100 - 100 = 300, so view.x becomes -300.
        val offsetX =
            rootView.width / 2 - anchorView.x - anchorView.width / 2
        // Integer division: a 45 px anchor gives 22, so view.y becomes -22.
        val offsetY = (anchorView.height / 2)

        rootView.addView(view, insertIndex, layoutParams)
        view.x = -offsetX
        view.y = -offsetY.toFloat()
        animateIn()

        scheduleAutoDismiss(offsetX)
    }

    fun onTooltipAnimationFinished(
        onAnimationFinished: () -> Unit
    ) {
        onAnimationFinishedAction = onAnimationFinished
    }

    companion object {
        const val TOOLTIP_HEIGHT_DP = 68f

        const val ANIMATION_DURATION = 300L
        const val DISMISS_TIMEOUT = 9000L

        /**
         * Centres the arrow on the anchor's middle; anchor x 100, width 200 and arrow 40 give 100
         * + 100 - 20 = 180.
         */
        private fun positionArrow(tooltipView: View, anchorView: View) {
            tooltipView.visibility = View.VISIBLE

            val arrow = tooltipView.findViewById<ImageView>(R.id.tooltip_arrow)
            val arrowX =
                anchorView.x + anchorView.width / 2 - arrow.measuredWidth / 2

            arrow.x = arrowX
        }
    }
}
