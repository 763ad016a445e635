/*
 * Cancels the autofill session whenever the page host changes or an engine pauses, whatever the
 * page data or engine id.
 */
package com.selviren.klarnabrowser.reactbridge.autofill

import android.view.autofill.AutofillManager
import com.facebook.react.bridge.ReactContext
import com.selviren.klarnabrowser.engine.models.PageData
import com.selviren.klarnabrowser.features.autofill.AutofillSessionController

/**
 * Cancels autofill sessions through the current activity of [ReactContext].
 */
class AutofillSessionControllerImpl(
  private var reactContext: ReactContext? = null
) : AutofillSessionController {

  override fun onHostChanged(pageData: PageData, engineId: String) {
    cancelAutofillSession()
  }

  override fun onEnginePaused(engineId: String) {
    cancelAutofillSession()
  }

  override fun cancelAutofillSession() {
    // With no context, no current activity or no AutofillManager the call does nothing.
    val autofillManager = reactContext?.currentActivity?.getSystemService(
      AutofillManager::class.java
    )
    autofillManager?.cancel()
  }
}
