package com.raltetia.roktsdk

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.raltetia.roktsdk.ui.RoktScreen

/**
 * The partner's placeholder for an embedded placement: execute hands it the embedded plugin whose
 * targetElementSelector names this placeholder, and it draws that plugin (RoktScreen with the plugin of the saved
 * experience). Under a layout that doesn't measure native children (React Native), it measures itself again
 * whenever its content asks for a layout.
 */
class Widget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val legacyWidget = WidgetLegacy(context)
    private val composeView = ComposeView(context).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
    }

    /**
     * initRun clears the placeholder for a new execute (and offers it to the legacy SDK); otherwise the plugin
     * layoutId of execute executeId is drawn here.
     */
    fun addView(initRun: Boolean, viewName: String = "", layoutId: String? = null, executeId: String = "") {
        removeAllViews()
        if (initRun) {
            legacyWidget.removeAllViews()
            addView(legacyWidget)
            return
        }
        addView(composeView)
        composeView.setContent {
            RoktScreen(viewName = viewName, executeId = executeId, pluginId = layoutId)
        }
    }

    fun getWidget(): WidgetLegacy = legacyWidget

    private val measureAndLayout = Runnable {
        measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        layout(left, top, right, bottom)
    }

    override fun requestLayout() {
        super.requestLayout()
        post(measureAndLayout)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            val child: View? = getChildAt(0)
            setMeasuredDimension(measuredWidth, child?.measuredHeight ?: 0)
        }
    }
}
