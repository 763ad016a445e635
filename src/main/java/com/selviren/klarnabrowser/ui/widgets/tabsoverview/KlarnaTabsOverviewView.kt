/*
 * Implements a tabs overview screen: a two-column grid of tab tiles inside a bottom sheet, a
 * current-tab view, an empty state and a row of buttons, all from one inflated layout. Callers
 * push state in through currentTab and tabsTiles, whose setters refresh the grid adapter, the
 * visibilities and the close-all button. User actions go back out through the on-prefixed lambda
 * properties. The coordinator gets the current tab view and every bottom sheet slide, and it
 * animates the first grid tile into the current tab when a replace transition starts.
 */
package com.selviren.klarnabrowser.ui.widgets.tabsoverview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.ext.hide
import com.selviren.klarnabrowser.ui.ext.postMeasureAndLayout
import com.selviren.klarnabrowser.ui.itemanimator.ScaleInItemAnimator
import com.selviren.translations.TranslationId
import com.selviren.translations.Translations
import java.io.File

@SuppressLint("ViewConstructor")
internal class KlarnaTabsOverviewView @JvmOverloads constructor(
    val translations: Translations,
    private val tabsOverviewCoordinator: TabsOverviewCoordinator,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set near the end of init, so it is null only while init runs; the safe call in onSlide
     * covers that case.
     */
    private var bottomSheetSlideObserver: BottomSheetSlideObserver? = null

    private val container: ViewGroup = LayoutInflater.from(context)
        .inflate(R.layout.layout_tabs_overview, this, true) as ViewGroup

    private val tabsGrid: RecyclerView = container.findViewById(R.id.tabs_overview_grid)
    private val closeAllButton: AppCompatTextView =
        container.findViewById(R.id.tabs_overview_close_all_button)
    private val addButton: View = container.findViewById(R.id.tabs_overview_add_button)
    private val doneButtonView: AppCompatTextView =
        container.findViewById(R.id.tabs_overview_done_button)

    private var currentTabView: CurrentTabView = container.findViewById(R.id.current_tab_view)

    private var emptyTabsView: View = container.findViewById(R.id.empty_tabs_view)
    private var bottomSheet: View = container.findViewById(R.id.bottom_sheet_container)

    // Without a current tab the empty state is shown instead of the bottom sheet
    var currentTab: TabTile? = null
        set(value) {
            field = value
            currentTabView.setCurrentTabTile(value)
            emptyTabsView.visibility = if (value == null) VISIBLE else GONE
            bottomSheet.visibility = if (value == null) GONE else VISIBLE
            toggleCloseAllButton()
        }

    /**
     * Wraps the same view as bottomSheet, so the visibility set in the currentTab setter and the
     * state set here act on one sheet.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<View> =
        BottomSheetBehavior.from(container.findViewById<View>(R.id.bottom_sheet_container))

    /**
     * Each callback defaults to a no-op, so a click made before the caller assigns a handler is
     * ignored.
     */
    var onCloseAllClicked: () -> Unit = {}
    var onAddClicked: () -> Unit = {}
    var onDoneClicked: () -> Unit = {}
    var onCloseCurrentTabClicked: () -> Unit = {}
    /**
     * The tile callbacks pass on the String or List of Strings that TabsGridAdapter reports for a
     * tile or for a reorder.
     */
    var onTileClicked: (String) -> Unit = {}
    var onTileCloseClicked: (String) -> Unit = {}
    var onTilesMoved: (List<String>) -> Unit = {}
    var onCurrentTabClicked: () -> Unit = {}

    private val emptyTabsTitle: AppCompatTextView =
        container.findViewById(R.id.tabs_overview_empty_title)

    private val emptyTabsDescription: AppCompatTextView =
        container.findViewById(R.id.tabs_overview_empty_description)

    var tabsTiles: List<TabTile> = emptyList()
        set(value) {
            field = value
            (tabsGrid.adapter as TabsGridAdapter).updateTiles(value.toList())
            toggleCloseAllButton()
            // An empty list hides the sheet, but a non-empty list does not reopen it; that happens
            // only in setVisibility.
            if (value.isEmpty()) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

    init {
        hide()
        tag = TAG

        closeAllButton.setOnClickListener { onCloseAllClicked() }
        addButton.setOnClickListener { onAddClicked() }
        doneButtonView.setOnClickListener { onDoneClicked() }
        currentTabView.setOnClickListener { onCurrentTabClicked() }
        currentTabView.onCloseCurrentTabClicked = { onCloseCurrentTabClicked() }
        // The transition animates the grid tile at adapter position 0; if that position has no
        // bound view, no animation runs.
        currentTabView.onReplaceTabTransitionStart = {
            getGridViewForIndex(0)?.let { tabView ->
                tabsOverviewCoordinator.transformToCurrentTab(this, tabView)
            }
        }

        setupStrings()
        setupGrid()
        setupBottomSheetAnimation()
        setupTabsOverviewCoordinator()
    }

    /**
     * Returns null when the position is off screen, not yet laid out or outside the adapter.
     */
    fun getGridViewForIndex(index: Int) =
        tabsGrid.findViewHolderForAdapterPosition(index)?.itemView

    private fun setupTabsOverviewCoordinator() {
        bottomSheetSlideObserver = tabsOverviewCoordinator
        tabsOverviewCoordinator.currentTabView = currentTabView
    }

    private fun setupStrings() {
        closeAllButton.text = translations.getString(TranslationId.BROWSER_TABS_OVERVIEW_CLOSE_ALL)
        doneButtonView.text = translations.getString(TranslationId.BROWSER_TABS_OVERVIEW_DONE)
        emptyTabsTitle.text =
            translations.getString(TranslationId.BROWSER_TABS_OVERVIEW_EMPTY_STATE_TITLE)
        emptyTabsDescription.text =
            translations.getString(TranslationId.BROWSER_TABS_OVERVIEW_EMPTY_STATE_DESCRIPTION)
    }

    private fun setupGrid() {
        val cacheDir: File = context.cacheDir
        tabsGrid.adapter = TabsGridAdapter(cacheDir = cacheDir).apply {
            onTileClicked = { this@KlarnaTabsOverviewView.onTileClicked(it) }
            onTileClosed = { onTileCloseClicked(it) }
            onTilesMoved = { this@KlarnaTabsOverviewView.onTilesMoved(it) }
        }
        tabsGrid.itemAnimator = ScaleInItemAnimator()
        // Two columns, laid out top to bottom without reversal, so position 0 is the top-left
        // tile.
        tabsGrid.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)

        // The cast requires TabsGridAdapter to implement ItemTouchAdapterListener, because drag
        // and swipe events are routed to it.
        val tabTileTouchCallback =
            ItemTouchCallback(tabsGrid.adapter as ItemTouchAdapterListener, false)
        ItemTouchHelper(tabTileTouchCallback).attachToRecyclerView(tabsGrid)
    }

    private fun toggleCloseAllButton() {
        // Enabled when anything can be closed; for example, no tiles but a current tab still
        // enables it.
        closeAllButton.isEnabled = tabsTiles.isNotEmpty() || currentTab != null
    }

    private fun setupBottomSheetAnimation() {
        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            // Set by the user's drag: the sheet hidden for an empty list is no dismissal, even where
            // its animation ends after the tiles came back (the current tab saved with its screenshot)
            private var dragged = false

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A hide counts as a user dismissal only when a drag led to it and tiles remain;
                // that dismissal then acts like tapping the current tab.
                if (newState == BottomSheetBehavior.STATE_HIDDEN && dragged && tabsTiles.isNotEmpty()) {
                    onCurrentTabClicked()
                }
                // DRAGGING sets the flag, SETTLING keeps it only if it was set, and any other
                // state clears it. So DRAGGING, SETTLING, HIDDEN fires once, while a code-driven
                // SETTLING, HIDDEN never fires.
                dragged = newState == BottomSheetBehavior.STATE_DRAGGING || dragged && newState == BottomSheetBehavior.STATE_SETTLING
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Forwards every offset unchanged to the coordinator.
                bottomSheetSlideObserver?.onSlide(bottomSheet, slideOffset)
            }
        })
    }

    /**
     * True when only the current tab exists and the grid is empty.
     */
    private val isSingleTab: Boolean
        get() = tabsTiles.isEmpty() && currentTab != null

    private fun showBottomSheetGrid() {
        // Only a hidden sheet is raised to collapsed; an expanded or collapsed sheet keeps its
        // state.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * With an empty grid the sheet is hidden, yet a lone current tab still allows the transform:
     * an empty grid with a current tab gives true.
     */
    fun canTransformToCurrentTab(): Boolean =
        !isBottomSheetHidden || isSingleTab

    private val isBottomSheetHidden: Boolean
        get() = bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Showing the view reopens a sheet hidden by an empty list or by a drag; other
        // visibilities leave the sheet as it is.
        if (visibility == VISIBLE)
            showBottomSheetGrid()
    }

    override fun requestLayout() {
        super.requestLayout()
        // Every layout request is followed by the postMeasureAndLayout extension.
        postMeasureAndLayout()
    }

    /**
     * Implemented by the coordinator, which is assigned as the observer in
     * setupTabsOverviewCoordinator.
     */
    interface BottomSheetSlideObserver {
        fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    companion object {
        /**
         * Set as the view's tag in init, so the view can be looked up by tag.
         */
        const val TAG = "KlarnaTabsOverview"
    }
}
