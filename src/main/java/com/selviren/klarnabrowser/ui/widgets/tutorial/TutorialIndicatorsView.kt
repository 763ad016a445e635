/*
 * Drives a row of progress bars that mark tutorial steps. The bars come from an inflated layout,
 * the bar for the current page widens while paging, and the selected bar fills with progress. The
 * bar list is filled once at construction. The other methods only resize or update those bars and
 * ignore indices outside the list.
 */
package com.selviren.klarnabrowser.ui.widgets.tutorial

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.ext.convertDpToPixel
import com.selviren.klarnabrowser.ui.ext.requestWidth

@SuppressLint("ViewConstructor")
class TutorialIndicatorsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val indicators: MutableList<LinearProgressIndicator> = mutableListOf()
    private val indicatorWidth: Float = convertDpToPixel(5f, context)
    private var expandedWidthFactor: Float = 4f

    /**
     * With attachToRoot set to true, inflate returns this view itself, so the inflated layout's
     * root becomes this view's first child.
     */
    private val indicatorsContainer: ConstraintLayout =
        LayoutInflater.from(context).inflate(R.layout.layout_tutorial_indicators, this, true)
            as ConstraintLayout

    /**
     * Must stay below the indicators and container initializers, which it reads.
     */
    init {
        collectIndicators()
    }

    var selectedIndicatorIndex = 0

    private fun collectIndicators() {
        with(indicatorsContainer) {
            if (childCount == 0) {
                KlarnaLogger.Forest.e("Indicators container is empty")
                return
            }

            val indicatorsLinearContainer = (children.first() as? ViewGroup)
            indicatorsLinearContainer?.children?.forEach { view ->
                if (view is LinearProgressIndicator) {
                    // A max of 100 makes progress values percentages of a step.
                    view.max = 100
                    indicators.add(view)
                }
            }
        }
    }

    fun resetIndicatorsViews() {
        indicators.forEach {
            it.requestWidth(indicatorWidth.toInt())
        }
    }

    fun resetProgress() {
        indicators.forEach {
            it.progress = 0
        }
    }

    fun updateCurrentProgress(value: Int) {
        val itemsCount = indicators.size
        if (selectedIndicatorIndex in 0 until itemsCount) {
            indicators[selectedIndicatorIndex].progress = value
        }
    }

    fun updateIndicators(position: Int, offset: Float) {
        val totalItems = indicators.size - 1.toFloat()
        val currentItem = (position + offset).toInt()
        val nextItem = (position + offset).toInt() + 1

        // Leaves widths unchanged when the current bar is the last one or the position is
        // negative.
        if (nextItem > totalItems || currentItem < 0) {
            return
        }

        // The two bars share the expansion by offset, so the pair always totals about five bar
        // widths. With a 10 px bar and an offset of 0.25, the current bar gets 32 px and the next
        // gets 17 px after truncation.
        val currentItemWidth = (indicatorWidth + (expandedWidthFactor - 1) * indicatorWidth * (1 - offset)).toInt()
        indicators[currentItem].requestWidth(currentItemWidth)

        if (position in 0 until indicators.size) {
            val nextItemWidth = (indicatorWidth + (expandedWidthFactor - 1) * indicatorWidth * offset).toInt()

            indicators[nextItem].requestWidth(nextItemWidth)
        }
    }
}
