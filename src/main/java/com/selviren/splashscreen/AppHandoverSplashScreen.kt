/*
 * Covers warm starts that arrive with a handover route by showing a full-screen, non-cancellable
 * dialog with a centred logo. It runs the caller's block after the given delay and then dismisses
 * the dialog. Any other start runs the block at once. A Context extension styles the dialog
 * window, and a helper lays out a full-size FrameLayout holding a 300 dp ImageView.
 */
package com.selviren.splashscreen

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.selviren.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

object AppHandoverSplashScreen {

    fun showIfNeeded(intent: Intent, isColdStart: Boolean, duration: Long, context: Context, block: () -> Unit) {

        // Cold starts never show the dialog; it appears only on a non-cold start whose intent path
        // passes hasValidHandoverRoute.
        if (intent.hasValidHandoverRoute() && !isColdStart) {

            context.buildSplashScreenDialog(
                backgroundColor = R.color.background_main_app,
                icon = R.drawable.ic_splash_logo
            ).apply {
                show()
            }.also { dialog ->
                MainScope().launch {
                    delay(duration)
                    block.invoke()
                    delay(50)
                    val activity = context as? Activity
                    // The dialog is dismissed only while its activity is neither finishing nor
                    // destroyed. When the context is not an Activity, only isShowing is checked.
                    if (dialog.isShowing && (activity == null || (!activity.isFinishing && !activity.isDestroyed))) {
                        dialog.dismiss()
                    }
                }
            }
        } else {
            block.invoke()
        }
    }

    private fun Context.buildSplashScreenDialog(@ColorRes backgroundColor: Int, @DrawableRes icon: Int) =
        Dialog(this, R.style.SplashScreen_Fullscreen).apply {
            window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(backgroundColor)))

            // FLAG_NOT_FOCUSABLE stops the dialog from taking input focus, so key events reach the
            // window behind it.
            window?.addFlags(FLAG_NOT_FOCUSABLE)

            // Hides the status and navigation bars and lays content out beneath them. With
            // immersive sticky, a swipe shows the bars only briefly.
            window?.decorView?.systemUiVisibility = SYSTEM_UI_FLAG_FULLSCREEN or
                    SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            setContentView(buildContentView(this@buildSplashScreenDialog, icon))

            // The back key cannot close the dialog; only the coroutine in showIfNeeded dismisses
            // it.
            setCancelable(false)
        }

    private fun buildContentView(context: Context, @DrawableRes splashIcon: Int) =
        FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            addView(
                ImageView(context).apply {
                    this.layoutParams = FrameLayout.LayoutParams(
                        context.dpToPx(300),
                        context.dpToPx(300)
                    ).apply {
                        gravity = Gravity.CENTER
                    }

                    setImageResource(splashIcon)
                }
            )
        }
}
