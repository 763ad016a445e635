/*
 * Shows and hides one full-screen splash dialog held in static state shared by all callers. Both
 * methods post their work to the activity's UI thread, where the dialog field is read and
 * replaced. The activity from the last show is held weakly so hide can be called without one, and
 * a hide that reaches the UI thread clears the dialog so the next show builds a new one.
 */
package com.selviren.modules;

import android.app.Activity;

import com.selviren.R;
import com.selviren.ReactSplashDialog;

import java.lang.ref.WeakReference;

public class ReactSplashScreen {
    private static ReactSplashDialog mSplashDialog;
    /**
     * Weak so a finished activity can be collected; get() may then return null.
     */
    private static WeakReference<Activity> mActivity;

    /**
     * Shows the splash dialog on the given activity.
     */
    public static void show(final Activity activity) {
        if (activity == null) return;
        mActivity = new WeakReference<>(activity);

        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            // A dialog already showing is reused; otherwise a new one is built for this activity.
            if (mSplashDialog == null || !mSplashDialog.isShowing()) {
                mSplashDialog = new ReactSplashDialog(activity, R.style.SplashScreen_Fullscreen);
            }
            if (!mSplashDialog.isShowing()) {
                mSplashDialog.show();
            }
        });
    }

    /**
     * Hides the splash dialog.
     *
     * @param activity Nullable activity; falls back to the activity the splash was last shown on.
     */
    public static void hide(Activity activity) {
        if (activity == null) {
            if (mActivity == null) return;
            activity = mActivity.get();
        }
        if (activity == null) return;

        Activity finalActivity = activity;
        activity.runOnUiThread(() -> {
            if (!finalActivity.isFinishing()) {
                if (mSplashDialog != null && mSplashDialog.isShowing()) {
                    mSplashDialog.dismiss();
                }
            }
            // Cleared even when the activity is finishing, so the next show creates a fresh
            // dialog.
            mSplashDialog = null;
        });
    }

}
