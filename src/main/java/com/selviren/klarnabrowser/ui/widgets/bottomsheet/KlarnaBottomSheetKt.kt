/*
 * Shows a KlarnaBottomSheet from any Context by walking ContextWrapper base contexts up to an
 * Activity. If that Activity is not a FragmentActivity, it logs an error and does not show the
 * sheet.
 */
@file:JvmName("KlarnaBottomSheetKt")

package com.selviren.klarnabrowser.ui.widgets.bottomsheet

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import com.selviren.klarnabrowser.common.log.KlarnaLogger

fun KlarnaBottomSheet.launch(context: Context) {
    val activity = context.activity()

    (activity as? FragmentActivity)?.supportFragmentManager?.apply {
        // tag resolves to the sheet's own Fragment tag, because FragmentManager has no tag of its
        // own.
        this@launch.show(this, tag)
    } ?: run {
        KlarnaLogger.e("Failed to launch bottom sheet. Failed to get a FragmentActivity from the context.")
    }
}

/**
 * Returns null when the chain ends at a Context that is neither an Activity nor a ContextWrapper.
 */
private tailrec fun Context.activity(): Activity? = when (this) {
    is Activity -> this
    else -> (this as? ContextWrapper)?.baseContext?.activity()
}
