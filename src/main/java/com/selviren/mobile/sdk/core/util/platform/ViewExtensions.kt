package com.selviren.mobile.sdk.core.util.platform

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/** The activity the view is shown in, found through the wrappers of its context. */
fun View.findActivity(): Activity? {
    var context = this.context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun View.getActivity(): Activity? = findActivity()
