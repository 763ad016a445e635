/*
 * Shows a Material bottom sheet dialog with the KlarnaBottomSheet theme. onCreateView inflates the
 * shared frame, then onViewCreated inflates the subclass layout into it, hands it to
 * onBottomSheetReady, and wires the back and close buttons. onBackTapped and onCloseTapped must be
 * set before the view is created, because they are read only once there.
 */
package com.selviren.klarnabrowser.ui.widgets.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.ext.show

/**
 * Subclasses give their content layout through layoutId and fill it in onBottomSheetReady; the
 * shared frame and the back and close buttons come from bottom_sheet_layout.
 */
abstract class KlarnaBottomSheet(private val testIdsEnabled: Boolean = false) :
    BottomSheetDialogFragment() {

    protected abstract val layoutId: Int

    lateinit var container: ViewGroup
    private val backButton by lazy {
        requireView().findViewById<View>(R.id.browser_bottom_sheet_back_button)
    }
    private val closeButton by lazy {
        requireView().findViewById<View>(R.id.browser_bottom_sheet_close_button)
    }

    /**
     * A button is shown only if its callback is non-null at view creation, and the listener keeps
     * that callback, so assigning one later has no effect on the current view.
     */
    open var onBackTapped: (() -> Unit)? = null
    open var onCloseTapped: (() -> Unit)? = null

    override fun getTheme(): Int {
        return R.style.KlarnaBottomSheet
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With attachToRoot set to true, inflate returns layout_container itself rather than the
        // inflated child, so container is the frame's slot holding the subclass layout.
        container = layoutInflater.inflate(
            layoutId,
            view.findViewById(R.id.layout_container),
            true
        ) as ViewGroup
        // The subclass fills its content before the buttons are wired and before setTestIds runs.
        onBottomSheetReady(container)

        onBackTapped?.let { onBack ->
            backButton.show()
            backButton.setOnClickListener { onBack() }
        }

        onCloseTapped?.let { onClose ->
            closeButton.show()
            closeButton.setOnClickListener { onClose() }
        }

        if (testIdsEnabled) {
            setTestIds()
        }
    }

    protected abstract fun onBottomSheetReady(container: ViewGroup)

    val testIdPrefix = "browser-bottom-sheet__"

    open fun setTestIds() = Unit
}
