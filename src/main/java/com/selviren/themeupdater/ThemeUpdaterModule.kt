/*
 * Saves a theme choice sent from React Native and applies it as the app's night mode when an
 * activity starts. storeCurrentTheme accepts only light, dark or system and writes it to a private
 * preferences file. updateIfNeeded reads that value back, sets the default night mode and
 * recreates the activity. A process-wide flag makes this happen at most once per process, so the
 * recreated activity does not loop.
 */
package com.selviren.themeupdater

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.fullstory.FS

class ThemeUpdaterModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  companion object {
    private const val THEME_NOT_SET = "unspecified"
    private const val TAG = "ThemeUpdater"
    private const val THEME_KEY = "theme"

    fun Context.getThemeSharedPreferences(): SharedPreferences =
      getSharedPreferences(THEME_KEY, Context.MODE_PRIVATE)

    /**
     * This flag is shared by all callers in the process and is never reset, so a theme stored
     * later in the same process is not applied again by updateIfNeeded.
     */
    private var themeUpdated = false

    /**
     * Any other string, including the unset marker, maps to MODE_NIGHT_UNSPECIFIED.
     */
    fun toNightMode(style: String) = when (style) {
      "light" -> AppCompatDelegate.MODE_NIGHT_NO
      "dark" -> AppCompatDelegate.MODE_NIGHT_YES
      "system" -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
      else -> AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
    }

    fun updateIfNeeded(activity: Activity) {
      val theme = activity.getThemeSharedPreferences().getString(THEME_KEY, THEME_NOT_SET)?: THEME_NOT_SET

      FS.log_d(TAG, "Current theme: $theme")
      if (!themeUpdated && theme != THEME_NOT_SET) {
        AppCompatDelegate.setDefaultNightMode(toNightMode(theme))
        FS.log_d(TAG, "App Theme Set: $theme, Recreating Activity...")

        themeUpdated = true
        activity.recreate()
      }
    }
  }

  private val themeStorage by lazy { reactApplicationContext.getThemeSharedPreferences() }

  private fun persistTheme(style: String?) {
    themeStorage.edit().putString(THEME_KEY, style).apply()
    FS.log_d(TAG, "Theme Change persisted")
  }

  override fun getName(): String {
    return "ThemeUpdater"
  }

  @ReactMethod
  fun storeCurrentTheme(style: String) {
    when(style) {
        "system", "dark", "light" -> persistTheme(style)
        else -> FS.log_e(TAG, "Invalid theme: $style")
    }

  }
}
