/*
 * Shows a full-screen dialog with a centered image over a background color, runs a caller-supplied
 * block after a delay, and then dismisses it. show stores the dialog in currentDialog, which
 * isShown and dismiss then read. Those two functions therefore act on whichever dialog was shown
 * most recently.
 */
package com.selviren.splashscreen

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.fullstory.FS
import com.selviren.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

public object WarmStartSplashScreen {
  /**
   * show overwrites this reference and dismiss never clears it. isShown therefore reports only the
   * latest dialog's isShowing state.
   */
  private var currentDialog: Dialog? = null

  /**
   * Both durations are milliseconds, because show passes them to delay.
   */
  public const val DEFAULT_DURATION: Long = 500
  public const val EXTENDED_DURATION: Long = 5_000

  private fun createSplashLayout(context: Context, imageRes: Int): FrameLayout {
    return FrameLayout(context).apply {
      layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
      )

      ImageView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
          context.dpToPx(300),
          context.dpToPx(300),
        ).apply {
          gravity = Gravity.CENTER
        }

        FS.Resources_setImageResource(this, imageRes)
      }.also {
        addView(it)
      }
    }
  }

  private fun createDialog(context: Context, color: Int, imageRes: Int): Dialog {
    return Dialog(context, R.style.SplashScreen_Fullscreen)
      .apply {
        window?.run {
          setBackgroundDrawable(
            ColorDrawable(
              this@apply.context.resources.getColor(
                color,
              ),
            ),
          )

          // Not focusable, so input focus stays with the window underneath.
          addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
          // Hides the status and navigation bars in sticky immersive mode. The layout flags lay
          // the content out as if the bars were absent.
          decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
              View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
              View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
              View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
              View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        setContentView(createSplashLayout(context, imageRes))
        // Back presses cannot close the dialog; only dismiss removes it.
        setCancelable(false)
      }
  }

  public fun dismiss(context: Context) {
    // A non-Activity context never dismisses. An activity that is finishing or destroyed is also
    // skipped.
    if (context is Activity && !context.isFinishing && !context.isDestroyed) {
      currentDialog?.dismiss()
    }
  }

  public fun isShown(): Boolean {
    return currentDialog?.isShowing ?: false
  }

  public fun show(
    context: Context,
    duration: Long,
    block: () -> Unit,
  ) {
    createDialog(context, R.color.background_main_app, R.drawable.ic_splash_logo_avd)
      .also {
        currentDialog = it
        it.show()
      }
      .also {
        // MainScope runs on the main thread. With DEFAULT_DURATION, block runs after 500 ms and
        // dismiss runs about 50 ms later.
        MainScope().launch {
          delay(duration)
          block()

          delay(50)

          if (context is Activity && !context.isFinishing && !context.isDestroyed) {
            it.dismiss()
          }
        }
      }
  }
}
