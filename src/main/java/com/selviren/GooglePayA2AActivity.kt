/*
 * Acts as the entry point for the forwarded intent and hands its work to MainActivity. It
 * registers itself as the finish listener before starting MainActivity, then relays whatever
 * result MainActivity reports.
 */
package com.selviren

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/**
 * Placeholder activity that re-starts [MainActivity] with the same action
 * and extras, and finishes with the result it is notified of.
 */
class GooglePayA2AActivity : AppCompatActivity(), ActivityFinishListener {

    override fun notifyFinishing(resultCode: Int, resultData: Intent) {
        // The reference is cleared before finishing so MainActivity no longer points at an
        // activity that is going away.
        MainActivity.finishListenerRef.clear()
        setResult(resultCode, resultData)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Store reference to be notified with the result when finishing
        MainActivity.finishListenerRef = WeakReference(this)
        // Copies the action and extras of the incoming intent so MainActivity sees the same
        // request.
        startActivity(
            Intent(this, MainActivity::class.java).apply {
                action = intent.action
                replaceExtras(intent)
            }
        )
    }
}
