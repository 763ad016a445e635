/*
 * View helpers for visibility, keyboard, margins, manual measure and layout, theme colour and test
 * tagging. Each one acts on the receiver view, and the layout helpers also act on its children.
 */
package com.selviren.klarnabrowser.ui.ext

import android.content.Context.INPUT_METHOD_SERVICE
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

/**
 * Extension function to control View.visibility
 */

fun View.showIf(condition: Boolean) {
    // Hiding sets GONE rather than INVISIBLE, so the view also stops taking layout space.
    if (condition) show()
    else hide()
}

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hideKeyboard() {
    (context.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
        it.hideSoftInputFromWindow(windowToken, 0)
    }
}

fun View.updateMargins(
    start: Int? = null,
    end: Int? = null,
    top: Int? = null,
    bottom: Int? = null,
) {
    // Throws if the view has no layout params or they are not MarginLayoutParams; a null argument
    // leaves that margin as it is.
    val viewLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    start?.let {
        viewLayoutParams.marginStart = it
    }

    end?.let {
        viewLayoutParams.marginEnd = end
    }

    top?.let {
        viewLayoutParams.topMargin = top
    }

    bottom?.let {
        viewLayoutParams.bottomMargin = bottom
    }

    // Setting the params back makes the view request a new layout, so the new margins take effect.
    this.layoutParams = viewLayoutParams
}

/**
 * Each child is measured to exactly this group's measured size and placed at the origin, so a
 * 1080x600 group gets 1080x600 children at (0,0). Call it only after this group has been measured.
 */
fun ViewGroup.manuallyLayoutChildren() {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        child.measure(
            View.MeasureSpec.makeMeasureSpec(this.measuredWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(this.measuredHeight, View.MeasureSpec.EXACTLY),
        )
        child.layout(0, 0, child.measuredWidth, child.measuredHeight)
    }
}

fun ViewGroup.postMeasureAndLayout() {
    // Runs later on the view's message queue, re-measuring at the current size exactly and keeping
    // the current bounds.
    post {
        measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        )
        layout(
            left,
            top,
            right,
            bottom,
        )
    }
}

fun View.isDarkModeOn(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

fun View.setThemeBackgroundColor() {
    setBackgroundColor(
        if (isDarkModeOn()) {
            Color.BLACK
        } else {
            Color.WHITE
        },
    )
}

fun View.addTestId(id: String) {
    contentDescription = id
}

/** Lets the session recorder show this view's content (the view holds no personal data). */
fun View.unRedactedForFullStory() {
    com.fullstory.FS.unmask(this)
}

/** Asks the view's parent for this width in pixels. */
fun View.requestWidth(width: Int) {
    layoutParams = layoutParams.apply { this.width = width }
}
