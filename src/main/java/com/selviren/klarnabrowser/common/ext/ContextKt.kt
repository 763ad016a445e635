/*
 * True only for an Activity launched with an enableTestIds string extra.
 */
package com.selviren.klarnabrowser.common.ext

import android.app.Activity
import android.content.Context

internal fun Context.isTestEnvironment(): Boolean {
    return this is Activity && this.intent.getStringExtra("enableTestIds") != null
}
