/*
 * Stand-in for the legacy placements SDK's own placement views (its lightbox, overlay, bottom sheet and embedded
 * layouts), which are not in this tree: a plain column that shows a placement's offers one after another (the
 * creative's copy, a button for each response option, and Close), over the activity in a dialog or in the embedded
 * placeholder. A response option shows the next offer; after the last one, on Close or on back, it goes away and
 * tells onClosed.
 */
package com.raltetia.roktsdk.internal.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.raltetia.roktsdk.internal.api.models.Placement

internal class LegacyPlacementView(
    private val activity: Activity,
    placement: Placement,
    private val onClosed: (LegacyPlacementView) -> Unit,
) : LinearLayout(activity) {
    private val offers = placement.slots.mapNotNull { it.offer }
    private var index = 0
    private var dialog: Dialog? = null
    private var closed = false

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        setPadding(32, 32, 32, 32)
        showOffer()
    }

    /** Shows the placement in [placeholder] (embedded), else over the activity. */
    fun show(placeholder: ViewGroup?) {
        if (placeholder != null) {
            placeholder.removeAllViews()
            placeholder.addView(this)
        } else {
            dialog = Dialog(activity).apply {
                setContentView(this@LegacyPlacementView)
                setOnCancelListener { close() }
                show()
            }
        }
    }

    fun close() {
        if (closed) return
        closed = true
        dialog?.dismiss()
        (parent as? ViewGroup)?.removeView(this)
        onClosed(this)
    }

    private fun showOffer() {
        removeAllViews()
        val creative = offers[index].creative
        creative.copy.values.forEach { addView(TextView(context).apply { text = it; setTextColor(Color.BLACK) }) }
        creative.responseOptions.forEach { option ->
            addView(Button(context).apply {
                text = option.longLabel ?: option.shortLabel
                setOnClickListener { if (++index < offers.size) showOffer() else close() }
            })
        }
        addView(Button(context).apply {
            text = "Close"
            setOnClickListener { close() }
        })
    }
}
