package com.raltetia.roktsdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The placeholder view that the legacy placements SDK draws an embedded placement into (see Widget.getWidget). */
class WidgetLegacy @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
