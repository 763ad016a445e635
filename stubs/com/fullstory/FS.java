/*
 * Stand-in for the FullStory session-recording SDK (not served by any registry). The app calls FS
 * in place of platform calls so that the SDK can record them; here each member passes straight
 * through to the platform call it wraps, and nothing is recorded.
 */
package com.fullstory;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.net.URLConnection;

import okhttp3.OkHttpClient;

public final class FS {
    private FS() {}

    public static int log_v(String tag, String msg) { return Log.v(tag, msg); }
    public static int log_v(String tag, String msg, Throwable tr) { return Log.v(tag, msg, tr); }
    public static int log_d(String tag, String msg) { return Log.d(tag, msg); }
    public static int log_d(String tag, String msg, Throwable tr) { return Log.d(tag, msg, tr); }
    public static int log_i(String tag, String msg) { return Log.i(tag, msg); }
    public static int log_i(String tag, String msg, Throwable tr) { return Log.i(tag, msg, tr); }
    public static int log_w(String tag, String msg) { return Log.w(tag, msg); }
    public static int log_w(String tag, String msg, Throwable tr) { return Log.w(tag, msg, tr); }
    public static int log_e(String tag, String msg) { return Log.e(tag, msg); }
    public static int log_e(String tag, String msg, Throwable tr) { return Log.e(tag, msg, tr); }

    public static void Resources_setImageResource(ImageView view, int resId) { view.setImageResource(resId); }

    public static void bitmap_recycle(Bitmap bitmap) { bitmap.recycle(); }

    public static boolean bitmap_isRecycled(Bitmap bitmap) { return bitmap.isRecycled(); }

    public static Typeface typefaceCreateFromAsset(AssetManager assets, String path) {
        return Typeface.createFromAsset(assets, path);
    }

    /** The SDK's recording interceptors; without the SDK the builder is left as it is. */
    public static void okhttp_addInterceptors(OkHttpClient.Builder builder) {}

    public static void setWebViewClient(WebView webView, WebViewClient client) { webView.setWebViewClient(client); }

    /** Marks a web view for recording; without the SDK there is nothing to mark. */
    public static void trackWebView(WebView webView) {}

    public static URLConnection urlconnection_wrapInstance(URLConnection connection) { return connection; }

    /** Whether FullStory is recording this view's drawing on the canvas: never, as nothing records here. */
    public static boolean isRecordingDraw(View view, Canvas canvas) { return false; }

    /** Lets the recorder show a view's content; without the SDK nothing records it. */
    public static void unmask(View view) {}
}
