package com.selviren

import android.content.Intent

/**
 * Told by [MainActivity] when it finishes, with the result it was set to, so that the activity
 * that started it (GooglePayA2AActivity) can hand that result back to its own caller.
 */
interface ActivityFinishListener {
    fun notifyFinishing(resultCode: Int, resultData: Intent)
}
