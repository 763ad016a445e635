/*
 * Sets up a fullscreen activity for the web view layout. onCreate hides the title and the system
 * bars and keeps the screen on. It then gives the bars white backgrounds and dark icons where the
 * API level allows, and sets the content view last. System UI flags are ORed into the current
 * value, so the second step keeps the first step's flags. from casts a generic Activity to this
 * type.
 */
package com.selviren;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewFullscreenActivity extends AppCompatActivity {

    private static final String TAG = "WebViewFullscreenActivity";
    // NOTE: constants are the same as in View.SYSTEM_UI_* constants
    private static final int FLAGS_FULLSCREEN_UP_TO_API18 =
            View.SYSTEM_UI_FLAG_LOW_PROFILE |
            View.SYSTEM_UI_FLAG_FULLSCREEN |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    // NOTE: constants are from View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    private static final int FLAGS_FULLSCREEN_FROM_API19 =
            FLAGS_FULLSCREEN_UP_TO_API18 | 0x00001000;

    /**
     * Returns true below API 21 and from API 23 on, and false for API 21 and 22; for example, SDK
     * 22 is neither below 21 nor at least 23, so it gives false.
     */
    public static boolean isStatusBarIconsColorChangeable() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
               Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        final View decorView = window.getDecorView();

        // Android requires the no-title request inside customizeFullscreen to come before
        // setContentView, so this order must be kept.
        customizeFullscreen(window, decorView);
        customizeScreenBars(window, decorView);

        setContentView(R.layout.activity_web_view_fullscreen);
    }

    protected void customizeFullscreen(final Window window, final View decorView) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        // The listener only logs the decor view size on each visibility change; it does not
        // restore bars that the user brings back.
        decorView.setOnSystemUiVisibilityChangeListener(visibilityFlags -> {
            String widthMsg = "Current decor view width: " + decorView.getWidth();
            String heightMsg = "Current decor view height: " + decorView.getHeight();
            Log.i(TAG, widthMsg);
            Log.i(TAG, heightMsg);
        });

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // API 18 and lower get the base flags; from API 19 on, the extra bit is added on top of
        // them.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ?
                FLAGS_FULLSCREEN_UP_TO_API18 :
                FLAGS_FULLSCREEN_FROM_API19));
    }

    protected void customizeScreenBars(final Window window, final View decorView) {
        // Status bar customization
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.WHITE);
            window.setNavigationBarColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // The light status bar flag draws dark icons, which stay readable on the white bar set
        // above; translucency is cleared so that the bar color shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                                                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                                                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * Any other activity, or null, fails the instanceof check and raises a RuntimeException
     * instead of returning null.
     */
    public static WebViewFullscreenActivity from(final Activity activity) {
        if (activity instanceof WebViewFullscreenActivity) {
            return (WebViewFullscreenActivity) activity;
        }
        throw new RuntimeException("Wrong activity data-type");
    }

}
