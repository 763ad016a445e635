/*
 * Gives React Native the status bar height in dp as the constant currentHeight. If an activity is
 * attached, the height comes from its decor view's window insets, and any positive value is saved
 * in pixels to a DataStore. With no activity, the last saved pixel value is read instead, or 0 if
 * nothing was saved. Both the read and the write block the calling thread through runBlocking.
 */
package com.selviren.statusbarheight

import android.content.Context
import android.os.Build
import android.view.WindowInsets
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlin.math.roundToInt

/**
 * The preferencesDataStore delegate creates one DataStore per process for this file name, lazily
 * on first access.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
  name = StatusBarHeightModule.PREFS_NAME,
)

public class StatusBarHeightModule(context: ReactApplicationContext?) :
  ReactContextBaseJavaModule(context) {
  private fun pxToDp(context: Context, px: Int): Float {
    // Divides by density and rounds to a whole dp. For example, 63 px at density 2.625 gives 24.0.
    return (px / context.resources.displayMetrics.density).roundToInt().toFloat()
  }

  private fun getStatusBarHeightValue(): Float {
    val activity = currentActivity
    return if (activity != null) {
      val rootWindowInsets =
        activity.window.decorView.rootWindowInsets

      val statusBarHeightInPixels =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          // From API 30 the inset ignores visibility, so a hidden status bar still reports its
          // height. Missing insets give 0.
          rootWindowInsets?.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars())?.top ?: 0
        } else {
          @Suppress("DEPRECATION") rootWindowInsets?.systemWindowInsetTop ?: 0
        }

      // If we have a valid one
      if (statusBarHeightInPixels > 0) {
        storeStatusBarHeightPixels(statusBarHeightInPixels)
      }

      // A zero reading is returned as 0 dp; the stored value is used only when there is no
      // activity.
      return pxToDp(reactApplicationContext, statusBarHeightInPixels)
    } else {
      val storedStatusBarHeightInPixels =
        runBlocking {
          reactApplicationContext.dataStore.data.map { preferences ->
            // Default to 0 when nothing is stored
            preferences[KEY_STATUS_BAR_HEIGHT] ?: 0
          }.first()
        }

      pxToDp(reactApplicationContext, storedStatusBarHeightInPixels)
    }
  }

  override fun getName(): String {
    return MODULE_NAME
  }

  override fun getConstants(): Map<String, Any> {
    // The value is read once, when the constants are requested, and stays as that snapshot.
    return mapOf("currentHeight" to getStatusBarHeightValue())
  }

  private fun storeStatusBarHeightPixels(pixels: Int) {
    // Blocks the calling thread until the write completes.
    runBlocking {
      reactApplicationContext.dataStore.edit { preferences ->
        preferences[KEY_STATUS_BAR_HEIGHT] = pixels
      }
    }
  }

  public companion object {
    public const val MODULE_NAME: String = "StatusBarHeight"

    internal const val PREFS_NAME = "com.selviren.statusbarheight.prefs"

    private val KEY_STATUS_BAR_HEIGHT = intPreferencesKey("status_bar_height")
  }
}
