/*
 * Shows a dialog that cannot be cancelled, fills it with the launch screen layout and plays a
 * Lottie logo animation in it; failures during dismiss are logged instead of thrown.
 */
package com.selviren;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

public class ReactSplashDialog extends Dialog {

    public ReactSplashDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_screen);
        // The back button and outside touches cannot close the dialog, so it stays up until
        // dismiss is called in code.
        setCancelable(false);
        LottieAnimationView splashImage = findViewById(R.id.animationViewLogoReveal);
        splashImage.enableMergePathsForKitKatAndAbove(true);
        splashImage.setAnimation("logo_reveal.json");
        splashImage.playAnimation();
    }

    @Override
    public void dismiss() {
        // Any Throwable from the base dismiss is logged instead of rethrown, so a caller can
        // dismiss at any point without its own guard.
        try {
            super.dismiss();
        } catch (Throwable e) {
            Log.e("Dialog", "Dismiss of the dialog is not possible", e);
        }
    }
}
