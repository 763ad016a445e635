/*
 * Turns an engine request for runtime permissions into one of two prompts and reports the outcome
 * through onPermissionHandled. Permissions the app still lacks go to the system prompt of the
 * current React activity, matched back by a request code. When nothing is missing, a Grant/Deny
 * dialog naming the origin is shown instead. Those dialogs are kept in dialogMap under their
 * requestId so dismissPermissionDialog can close them, and each one removes its own entry when it
 * goes away.
 */
package com.selviren.klarnabrowser.reactbridge.adapters

import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.SystemPermissionRequester

class BridgePermissionRequester(private val reactContext: ReactContext) : SystemPermissionRequester {
  /**
   * Incremented before each system request, so the first request uses 43.
   */
  private var lastRequestCode: Int = 42
  private var dialogMap: MutableMap<String, AlertDialog>? = mutableMapOf()

  override fun requestUserPermission(
    permissionsNeeded: List<String>, origin: String, requestId: String, onPermissionHandled: (Boolean) -> Unit
  ) {
    // An empty list yields no missing permissions and leads straight to the origin dialog.
    val permissionsNotGranted = getPermissionsNotGranted(permissionsNeeded)
    if (permissionsNotGranted.isNotEmpty()) {
      askPermissions(permissionsNotGranted, onPermissionHandled)
    } else {
      showOriginPermissionDialog(requestId, origin, onPermissionHandled)
    }
  }

  private fun askPermissions(
    permissions: List<String>, onPermissionHandled: (Boolean) -> Unit
  ) {
    val activity = reactContext.currentActivity as? PermissionAwareActivity ?: return
    // Captured so the listener below answers only to this request, even after later requests raise
    // the counter.
    val code = ++lastRequestCode
    activity.requestPermissions(permissions.toTypedArray(), lastRequestCode,
      object : PermissionListener {
        override fun onRequestPermissionsResult(
          requestCode: Int, permissions: Array<String>, grantResults: IntArray
        ): Boolean {
          return if (requestCode == code) {
            // True when at least one permission was granted, not all of them; an empty result
            // array gives false.
            val isGranted = grantResults.any { it == PackageManager.PERMISSION_GRANTED }
            KlarnaLogger.d("onRequestPermissionResult: $requestCode, isGranted: $isGranted")
            onPermissionHandled(isGranted)
            true
          } else {
            // Returning false leaves results for other request codes to other listeners.
            false
          }
        }
      })
  }

  private fun getPermissionsNotGranted(permissions: List<String>): MutableList<String> {
    return permissions.filter {
      ContextCompat.checkSelfPermission(reactContext, it) != PackageManager.PERMISSION_GRANTED
    }.toMutableList()
  }

  override fun dismissPermissionDialog(requestId: String) {
    // A programmatic dismiss() does not fire the cancel listener, so it reports no denial.
    dialogMap?.remove(requestId)?.run {
      setOnDismissListener { }
      dismiss()
    }
  }

  private fun showOriginPermissionDialog(requestId: String, origin: String, onPermissionHandled: (Boolean) -> Unit) {
    KlarnaLogger.d("Showing origin permission dialog: $origin")
    dialogMap?.run {
      // a dialog needs an activity's window (and its AppCompat theme), not the application's context
      val activity = reactContext.currentActivity ?: run {
        onPermissionHandled(false)
        return
      }
      val builder = AlertDialog.Builder(activity)
      builder.setTitle("Permission for this URL required")
      builder.setMessage("$origin wants to use your location")
      builder.setPositiveButton("Grant") { _, _ ->
        onPermissionHandled(true)
      }
      builder.setNegativeButton("Deny") { _, _ ->
        onPermissionHandled(false)
      }
      // Back press or an outside tap reports false; any dismissal drops the map entry.
      builder.setOnCancelListener {
        onPermissionHandled(false)
      }
      builder.setOnDismissListener {
        dialogMap?.remove(requestId)
      }
      builder.create()
      // show() returns the dialog it displays; a second call with the same requestId replaces the
      // earlier map entry.
      put(requestId, builder.show())
    }
  }
}
