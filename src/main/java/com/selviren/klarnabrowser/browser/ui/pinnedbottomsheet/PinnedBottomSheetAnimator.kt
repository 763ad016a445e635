/*
 * Moves a pinned bottom sheet and a bottom bar in step with three things: the top bar collapsing
 * and expanding, a bottom offset fed in from outside, and navigation bar inset animations. The
 * observer calls flip the expanded flag and animate the sheet. setBottomOffset then sets both
 * views' translations and fades the bar's children, based on that flag, the level flag and the
 * stored offset. Assigning bottomBar registers an insets callback that reads the same offset and
 * flags, and the sheet only moves once setupAnimation has attached it.
 */
package com.selviren.klarnabrowser.browser.ui.pinnedbottomsheet

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import com.selviren.klarnabrowser.browser.ui.topbar.TopBarAnimationObserver
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.browser.ui.pinnedbottomsheet.PinnedBottomSheetAnimatorKt.interpolateValue
import com.selviren.klarnabrowser.ui.ext.convertDpToPixel

class PinnedBottomSheetAnimator(context: Context) : TopBarAnimationObserver {

    companion object {
        /**
         * Milliseconds used by the collapse and expand sheet animations.
         */
        const val animationDuration = 300L
    }

    var pinnedBottomSheet: View? = null
    /**
     * Last value given to setBottomOffset, reread by the insets callback on every progress frame.
     */
    var currentBottomOffset = 0f
    /**
     * When true, the sheet is drawn above the bar and setBottomOffset keeps it at zero
     * translation. When false, the bar is drawn on top. Changing the flag only reorders views;
     * translations follow on the next offset update.
     */
    var level = false
        set(value) {
            field = value
            if (value) {
                pinnedBottomSheet?.bringToFront()
            } else {
                bottomBar?.bringToFront()
            }
        }

    /**
     * Each assignment registers a new insets callback on the new bar, and assigning null registers
     * nothing.
     */
    var bottomBar: ViewGroup? = null
        set(value) {
            field = value
            setupInsetsAnimationCallback()
        }

    private val peekHeight = convertDpToPixel(60f, context)
    /**
     * Starts true, so the sheet follows the offset before any collapse happens.
     */
    private var expanded = true

    override fun onCollapseStart() {
        expanded = false
        pinnedBottomSheet?.animate()?.translationY(0f)?.setDuration(animationDuration)
    }

    override fun onExpandStart() {
        expanded = true
        // Raises the sheet by the peek height above its laid-out bottom.
        pinnedBottomSheet?.animate()?.translationY(-peekHeight)?.setDuration(animationDuration)
    }

    fun setBottomOffset(bottomOffset: Float) {
        currentBottomOffset = bottomOffset
        var bottomBarOffset = interpolateValue(
            currentBottomOffset,
            Pair(0f, 0.7f),
            Pair(0f, peekHeight)
        )
        val bottomBarAlpha = interpolateValue(
            currentBottomOffset,
            Pair(0f, 0.5f),
            Pair(1f, 0f)
        )
        // Alpha is applied before the level check, so the bar's children fade even while
        // collapsed.
        updateBottomBarChildrenAlpha(bottomBarAlpha)

        if (level) {
            pinnedBottomSheet?.translationY = 0f
            bottomBar?.translationY = bottomBarOffset
        } else {
            // While collapsed and not level, neither view is translated here, so the position left
            // by the collapse animation stays in place.
            if (expanded) {
                val bottomSheetOffset = interpolateValue(
                    currentBottomOffset,
                    Pair(0f, 0.5f),
                    Pair(peekHeight, 0f)
                )
                pinnedBottomSheet?.translationY = -bottomSheetOffset
                bottomBar?.translationY = bottomBarOffset
            }
        }
    }

    fun setupAnimation(pinnedBottomSheet: View) {
        val pinnedBottomSheetParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.BOTTOM
        }
        // Full-size layout params with bottom gravity anchor the sheet to the parent's bottom
        // edge, and negative translations lift it from there.
        pinnedBottomSheet.layoutParams = pinnedBottomSheetParam
        this.pinnedBottomSheet = pinnedBottomSheet
    }

    fun setupInsetsAnimationCallback() {
        // The callback keeps working on the bottom bar it was registered on
        val bar = bottomBar ?: return
        ViewCompat.setWindowInsetsAnimationCallback(
            bar,
            object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {
                var startSheetBottom = 0f
                var endSheetBottom = 0f
                var startBarBottom = 0f
                var endBarBottom = 0f
                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    startSheetBottom = 0f
                    endSheetBottom = 0f
                    startBarBottom = 0f
                    endBarBottom = 0f
                }

                // Runs before the layout change, so these are the old bottoms. onStart reads the
                // new ones after layout.
                override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                    startBarBottom = bar.bottom.toFloat()
                    startSheetBottom = pinnedBottomSheet?.bottom?.toFloat() ?: 0f
                }

                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    // Only animations that include navigation bars move the views; other inset
                    // changes pass through untouched.
                    val animation = runningAnimations.find {
                        (it.typeMask and WindowInsetsCompat.Type.navigationBars()) != 0
                    } ?: return insets

                    val bottomOffset = interpolateValue(
                        currentBottomOffset,
                        Pair(0f, 0.5f),
                        Pair(peekHeight, 0f)
                    )
                    val baseBarOffset = interpolateValue(
                        currentBottomOffset,
                        Pair(0f, 0.7f),
                        Pair(0f, peekHeight)
                    )
                    val pinCurrentOffset = -bottomOffset
                    // This is the distance still left to the new position. With an old bottom of
                    // 1000, a new bottom of 900 and a fraction of 0.25, the bar sits 100 × 0.75 =
                    // 75 px lower, reaching 0 at the end.
                    val barOffset =
                        (startBarBottom - endBarBottom) * (1f - animation.interpolatedFraction)
                    val pinCurrentBottomOffset =
                        (startSheetBottom - endSheetBottom) * (1f - animation.interpolatedFraction)
                    if (expanded) {
                        bar.translationY = barOffset.toInt() + baseBarOffset
                    }
                    // The layout offset is cut to whole pixels before the peek offset is added,
                    // and the peek offset applies only while expanded.
                    pinnedBottomSheet?.translationY =
                        (pinCurrentBottomOffset.toInt()) + if (expanded) pinCurrentOffset else 0f
                    return insets
                }

                override fun onStart(
                    animation: WindowInsetsAnimationCompat,
                    bounds: WindowInsetsAnimationCompat.BoundsCompat
                ): WindowInsetsAnimationCompat.BoundsCompat {
                    endBarBottom = bar.bottom.toFloat()
                    endSheetBottom = pinnedBottomSheet?.bottom?.toFloat() ?: 0f
                    return bounds
                }
            }
        )
    }

    /**
     * Only the direct children of the view with id browser_bottom_bar change alpha; if that view
     * is absent, nothing happens.
     */
    fun updateBottomBarChildrenAlpha(alpha: Float) {
        bottomBar?.findViewById<ViewGroup>(R.id.browser_bottom_bar)?.children?.forEach {
            it.alpha = alpha
        }
    }
}
