/*
 * Shows the current browser tab as a card with a host title, a screenshot or placeholder, a
 * favicon and a close button. setCurrentTabTile is the entry point: a non-null tile refills the
 * views, cancels any running shrink and makes the view visible, while null shrinks the view to
 * zero over 120 ms and then hides it. The close button runs the same shrink and reports its start
 * and end through the two callback properties. updateSize maps a signed scale onto card sizes
 * between the min, normal and max dimensions, moves the view down for positive values and hides
 * the close button below -0.5.
 */
package com.selviren.klarnabrowser.ui.widgets.tabsoverview

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.ext.convertDpToPixel
import com.selviren.klarnabrowser.ui.ext.manuallyLayoutChildren
import java.io.File

class CurrentTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Sizes are given in dp and passed through convertDpToPixel once, when the view is
     * constructed.
     */
    companion object {
        private const val NORMAL_WIDTH_DP: Float = 165f
        private const val NORMAL_HEIGHT_DP: Float = 220f

        private const val MAX_WIDTH_DP: Float = 250f
        private const val MAX_HEIGHT_DP: Float = 350f

        private const val MIN_WIDTH_DP: Float = 100f
        private const val MIN_HEIGHT_DP: Float = 140f

        private const val BOTTOM_BAR_HEIGHT_DP: Float = 60f
    }

    private val container = LayoutInflater.from(context).inflate(R.layout.tab_current, this, true) as ViewGroup
    /**
     * Public; updateSize rewrites this card's layout width and height.
     */
    val tabTileCard: ViewGroup = container.findViewById(R.id.tab_tile_background)

    private val title: TextView = container.findViewById(R.id.tab_tile_title)
    private val close: View = container.findViewById(R.id.tab_tile_close)
    private val preview: ImageView = container.findViewById(R.id.tab_tile_preview)
    private val placeholder: ImageView = container.findViewById(R.id.tab_tile_placeholder)
    private val favicon: SimpleDraweeView = container.findViewById(R.id.tab_tile_favicon)
    /**
     * Screenshot names on a TabTile are resolved as files inside this directory.
     */
    private val cacheDir = context.cacheDir

    /**
     * Holds the tile being shown; setCurrentTabTile(null) animates a close only while this is
     * non-null, so a second null does nothing.
     */
    private var currentTab: TabTile? = null
    private val previewMaxHeight: Float = convertDpToPixel(MAX_HEIGHT_DP, context)
    private val previewNormalHeight: Float = convertDpToPixel(NORMAL_HEIGHT_DP, context)
    private val previewMinHeight: Float = convertDpToPixel(MIN_HEIGHT_DP, context)
    private val previewMaxWidth: Float = convertDpToPixel(MAX_WIDTH_DP, context)
    private val previewNormalWidth: Float = convertDpToPixel(NORMAL_WIDTH_DP, context)
    private val previewMinWidth: Float = convertDpToPixel(MIN_WIDTH_DP, context)
    /**
     * Downward shift reached at scale 1: half the display height in pixels, minus half the maximum
     * card height, minus the bottom bar height. heightPixels / 2 is integer division, done before
     * the float subtraction.
     */
    private val translationYMaxDistance: Float = Resources.getSystem().displayMetrics.heightPixels / 2 -
        previewMaxHeight / 2 - convertDpToPixel(BOTTOM_BAR_HEIGHT_DP, context)

    var onReplaceTabTransitionStart: () -> Unit = {}
    var onCloseCurrentTabClicked: () -> Unit = {}

    fun setCurrentTabTile(tile: TabTile?) {
        if (tile != null) {
            updateCurrentTabView(tile)
            // Cancelling here matters because a close animation still running from an earlier null
            // would otherwise finish, and its end action would clear currentTab and hide the view
            // after the new tile was set. A cancelled ViewPropertyAnimator does not run
            // withEndAction.
            resetCloseTabAnimation()
            setCurrentTab(tile)
        } else if (currentTab != null) {
            // Shrinks the view first, and clears the tile and hides the view only once the
            // animation ends normally.
            startCloseAnimation(endAction = {
                setCurrentTab(null)
            })
        }
    }

    internal fun setCurrentTab(value: TabTile?) {
        currentTab = value
        visibility = if (value == null) View.GONE else View.VISIBLE
    }

    private fun updateCurrentTabView(tile: TabTile) {
        title.text = tile.host

        // The listener is replaced on each update. It shrinks the view, calls
        // onReplaceTabTransitionStart when the shrink begins, and calls onCloseCurrentTabClicked
        // just before hiding once the shrink ends.
        close.setOnClickListener {
            startCloseAnimation(
                startAction = { onReplaceTabTransitionStart() },
                endAction = {
                    onCloseCurrentTabClicked()
                    setCurrentTab(null)
                }
            )
        }

        // With a screenshot, the decoded file replaces the placeholder; without one, the
        // placeholder is shown and the preview is hidden.
        tile.screenshot?.let {
            preview.setImageBitmap(BitmapFactory.decodeFile(File(cacheDir, it).path))
            placeholder.visibility = View.GONE
            preview.visibility = View.VISIBLE
        } ?: kotlin.run {
            placeholder.visibility = View.VISIBLE
            preview.visibility = View.GONE
        }

        // Falls back to Google's favicon service when the tile has no favicon of its own
        favicon.setImageURI(
            tile.favIcon ?: tile.host?.let { "https://www.google.com/s2/favicons?sz=64&domain_url=$it" }
        )
        manuallyLayoutChildren()
    }

    private fun startCloseAnimation(startAction: () -> Unit = {}, endAction: () -> Unit = {}) {
        // animate() returns the view's ViewPropertyAnimator, which starts by itself on the next
        // frame, so no start() call is needed; both scales reach zero in 120 ms.
        val animator = animate()
        animator.scaleX(0.0f)
        animator.scaleY(0.0f)
        animator.duration = 120

        animator.withStartAction { startAction.invoke() }
        animator.withEndAction { endAction.invoke() }
    }

    private fun resetCloseTabAnimation() {
        animate().cancel()
        scaleX = 1.0f
        scaleY = 1.0f
    }

    /**
     * A scalePercentage above zero grows the card from normal toward max size and shifts it down;
     * zero or below shrinks it toward min size with no shift. At 1 and -1 the max and min sizes
     * are reached.
     */
    fun updateSize(scalePercentage: Float) {
        val maxHeightDifference = previewMaxHeight - previewNormalHeight
        val minHeightDifference = previewNormalHeight - previewMinHeight

        val maxWidthDifference = previewMaxWidth - previewNormalWidth
        val minWidthDifference = previewNormalWidth - previewMinWidth

        val translationY = if (scalePercentage > 0.0f) scalePercentage * translationYMaxDistance else 0.0f

        // Each step is truncated to whole pixels. With normal, max and min heights of 220, 350 and
        // 140 px, 0.5 gives 220 + 65 = 285 and -0.5 gives 220 - 40 = 180.
        val height: Float = if (scalePercentage > 0.0f) {
            previewNormalHeight + (maxHeightDifference * scalePercentage).toInt()
        } else {
            previewNormalHeight - (minHeightDifference * -(scalePercentage)).toInt()
        }

        // With widths of 165, 250 and 100 px, 0.5 gives 165 + 42 = 207 (42.5 truncated) and -0.5
        // gives 165 - 32 = 133.
        val width: Float = if (scalePercentage > 0.0f) {
            previewNormalWidth + (maxWidthDifference * scalePercentage).toInt()
        } else {
            previewNormalWidth - (minWidthDifference * -(scalePercentage)).toInt()
        }

        // Every call starts a fresh 120 ms scale animation on the close button, even when the
        // button is already at that scale.
        if (scalePercentage < -0.5f) {
            hideCloseButton()
        } else {
            showCloseButton()
        }

        tabTileCard.layoutParams.height = height.toInt()
        tabTileCard.layoutParams.width = width.toInt()

        this.translationY = translationY

        // Changing layoutParams fields in place has no effect until a new layout pass is
        // requested.
        tabTileCard.requestLayout()
    }

    private fun hideCloseButton() {
        close.animate().scaleY(0f).scaleX(0f).setDuration(120).start()
    }

    private fun showCloseButton() {
        close.animate().scaleY(1f).scaleX(1f).setDuration(120).start()
    }
}
