/*
 * Hosts the native WebViews behind a React Native payments view and runs the commands the
 * JavaScript side queues for them. Each "init", "reload", "message" or "destroy" command reaches
 * onQueuedCommand, is posted to the owner's handler, and works on the WebView stored under its
 * uuid in mShared, settling the command's promise through the owner. A WebView must be created by
 * "init" before the "uuid" prop puts it into a KLCustomView, and onConfigurationChanged must have
 * built mSdk before "init" can succeed. Page messages go back to JavaScript as "OnMessage" device
 * events, and a camera capture started from a page's file chooser returns through
 * activityListener.
 */
package com.selviren.shopping.payments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.fullstory.FS;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.selviren.mobile.sdk.KlarnaMobileSDKError;
import com.selviren.mobile.sdk.api.OnCompletion;
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDK;
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDKCallback;
import com.selviren.shopping.payments.commands.Act;
import com.selviren.shopping.payments.data.Post;
import com.selviren.shopping.payments.utils.DebugViews;
import com.selviren.shopping.payments.utils.IoHelper;
import com.selviren.shopping.payments.utils.LogHelper;
import com.selviren.shopping.payments.webview.KLCustomView;
import com.selviren.shopping.payments.webview.KLWebView;
import com.selviren.shopping.payments.webview.KLWebViewChromeClient;
import com.selviren.shopping.payments.webview.KLWebViewClient;
import com.selviren.shopping.payments.webview.MutableReactContextWrapper;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

@ReactModule(name = KLPaymentsWebViewManager.REACT_CLASS)
public class KLPaymentsWebViewManager extends SimpleViewManager<KLCustomView> implements KLPaymentsPackage.UpdatesListener {

    public static final LogHelper.Logs _log = LogHelper.Logs.of("payments");

    /**
     * Keeps what addListener returns as the owner, hooks the activity listener for camera results,
     * then drains any commands queued before this manager existed.
     */
    KLPaymentsWebViewManager(KLPaymentsPackage owner, ReactApplicationContext app) {
        super();
        mContext = app;
        mOwner = owner.addListener(this);
        mContext.addActivityEventListener(activityListener);
        processActionsInQueue();
    }

    public String getSetupOptions() { return mOwner.getOptions(); }

    /**
     * Copies the queue into an array first, so the loop walks a snapshot taken now; each command
     * is only posted to the handler here, not run inline.
     */
    public void processActionsInQueue() {
        Act[] actions = mOwner.getQueue().toArray(new Act[0]);
        for (final Act rq : actions) {
            onQueuedCommand(rq);
        }
    }

    /**
     * Has no effect when no WebView is attached to the view yet.
     */
    @ReactProp(name = "onContentSizeChange")
    public void setOnContentSizeChange(@NonNull KLCustomView view, boolean enable) {
        KLWebView webView = view.getWebView();
        if (webView != null) {
            webView.setSendContentSizeChangeEvents(enable);
        }
    }

    /**
     * Records this view as the current holder of the uuid, replacing any earlier one, then
     * attaches the WebView that "init" created; if that command has not yet run on the handler,
     * this throws.
     */
    @ReactProp(name = "uuid")
    public void setUUID(@NonNull KLCustomView view, String uuid) {
        _log.d("UUID: " + uuid + ", in-queue: " + mOwner.getQueue().size() + ", host: "+view+", msg: "+view.getDebugMessage());
        view.setUUID(uuid);

        KLCustomView v1 = mCreated.get(uuid);
        mCreated.put(uuid, view);

        KLWebView host = mShared.get(uuid);
        if (host == null) throw new RuntimeException("Expected that WebView with uuid: " + uuid +" is created");
        view.attachWebView(host);
    }

    @ReactProp(name = "debugMessage")
    public void setDebugMessage(@NonNull KLCustomView view, String msg) {
        String old = view.getDebugMessage();
        view.setDebugMessage(msg);
        _log.d("UUID: " + view.getUUID() + ", msgNew: " + msg + ", msgOld: "+old+", host: "+view);
        _log.longVerbose(DebugViews.logViewHierarchy(view));
    }

    @Override
    protected KLCustomView createViewInstance(@NonNull ThemedReactContext themedContext) {
        _log.d("create instance of the KLCustomView");
        return new KLCustomView(themedContext);
    }

    /**
     * Owns the WebViews by uuid: "init" adds an entry, "destroy" removes it, and every other
     * command looks its WebView up here.
     */
    private final Map<String, KLWebView> mShared = new HashMap<>();
    /**
     * Static and overwritten by each new WebView, so it holds the wrapper of the most recently
     * created one; the error paths below report through it.
     */
    static MutableReactContextWrapper mutableReactContextWrapper;
    /**
     * Builds one WebView with a permission policy, a camera-only file chooser, JavaScript and DOM
     * storage enabled, and a client bound to the current mSdk.
     */
    KLWebView newWebViewInstance(MutableReactContextWrapper context) {
        _log.d("create instance of the WebView");
        mutableReactContextWrapper = context;

        final KLWebView wb = new KLWebView(context, this);

        KLWebViewChromeClient client = new KLWebViewChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                _log.d("WebViewPermissionsRequest" + Arrays.toString(request.getResources()));
                // Only the payments page that the app loads (its base URL's origin) is granted
                // what it asks for; a page of any other origin is denied.
                Uri base = Uri.parse(mOwner.getBaseUrl());
                // Scheme and authority must both match, so a page served on another port or over
                // another scheme from the same host is denied.
                if (TextUtils.equals(base.getScheme(), request.getOrigin().getScheme()) && TextUtils.equals(base.getAuthority(), request.getOrigin().getAuthority())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Clears any earlier callback so a non-capture request leaves nothing pending for
                // activityListener.
                localFilePathCallback = null;
                // Returning false tells the WebView the chooser was not handled here.
                if(fileChooserParams.isCaptureEnabled()) {
                    localFilePathCallback = filePathCallback;
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    File dir = mContext.getApplicationContext().getFilesDir();
                    File mediaStorageDir = new File(dir.getAbsolutePath());
                    if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                        _log.d("unable to create a directory: " + mediaStorageDir.getAbsolutePath().toString());
                        return false;
                    }

                    // Every capture writes to the same file name in the app's files directory; the
                    // path is kept for onActivityResult to turn into a content URI.
                    mCameraFilePath = mediaStorageDir.getAbsolutePath() + File.separator + "temp-doc-img.jpg";
                    File photoFile = new File(mCameraFilePath);
                    // setFlags replaces the flags set by addFlags above, leaving only read-URI
                    // permission.
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority "<package>.provider" must match the FileProvider declared for
                    // the app, or getUriForFile throws.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", photoFile));
                    _log.d("startActivityForResult(takePictureIntent) with code: " + REQUEST_IMAGE_CAPTURE);
                    // The result comes back to activityListener under REQUEST_IMAGE_CAPTURE, which
                    // answers localFilePathCallback.
                    context.getReactContext().startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE, null);
                    return true;
                }
                else
                    return false;
            }
        };

        WebSettings wsx = wb.getSettings();
        wsx.setJavaScriptEnabled(true);
        wsx.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        wsx.setBuiltInZoomControls(true);
        wsx.setDisplayZoomControls(false);
        wsx.setDomStorageEnabled(true);
        wsx.setMediaPlaybackRequiresUserGesture(false);
        wsx.setAllowFileAccess(true);

        wb.setWebChromeClient(client);
        // The client receives the mSdk in place at creation time; a later rebuild of mSdk does not
        // reach this WebView's client.
        KLWebViewClient client1 = new KLWebViewClient(mSdk, mutableReactContextWrapper);
        FS.setWebViewClient(wb, client1);
        wb.setScrollContainer(true);
        wb.setVerticalScrollBarEnabled(true);
        wb.setHorizontalScrollBarEnabled(false);
        wb.registerBridge();

        // Transparent, so whatever React draws behind the view shows through until the page
        // paints.
        wb.setBackgroundColor(Color.TRANSPARENT);

        return wb;
    }

    private final ReactApplicationContext mContext;
    private final KLPaymentsPackage mOwner;
    /**
     * Base URL mSdk was last built with; onConfigurationChanged compares against it to skip
     * needless rebuilds.
     */
    private String mLastUsedBaseUrl;

    /**
     * Null until onConfigurationChanged sees a non-empty base URL; an "init" before that fails at
     * addWebView and its promise is rejected.
     */
    private KlarnaHybridSDK mSdk;
    /**
     * Passed to every SDK instance; each callback only logs and never calls its OnCompletion.
     */
    private final KlarnaHybridSDKCallback EMPTY_CALLBACK = new KlarnaHybridSDKCallback() {
        @Override
        public void willShowFullscreenContent(WebView webView, OnCompletion onCompletion) {
            _log.d("");
        }

        @Override
        public void didShowFullscreenContent(WebView webView, OnCompletion onCompletion) {
            _log.d("");
        }

        @Override
        public void willHideFullscreenContent(WebView webView, OnCompletion onCompletion) {
            _log.d("");
        }

        @Override
        public void didHideFullscreenContent(WebView webView, OnCompletion onCompletion) {
            _log.d("");
        }

        @Override
        public void onErrorOccurred(WebView webView, KlarnaMobileSDKError klarnaMobileSDKError) {
            _log.d("");
        }
    };

    @Override
    public void onConfigurationChanged() {
        String url = mOwner.getBaseUrl();
        boolean valid = !TextUtils.isEmpty(url);
        if (valid && !url.equals(mLastUsedBaseUrl)) {
            _log.d("recreating SDK instance...");
            mSdk = new KlarnaHybridSDK(url, EMPTY_CALLBACK);
            mLastUsedBaseUrl = url;
        }
    }

    @Override
    public void onQueuedCommand(Act action) {
        switch (action.command) {
            case "init": onInitCommand(action); break;
            case "destroy": onDestroyCommand(action); break;
            case "message": onPostCommand(action); break;
            case "reload": onReloadCommand(action); break;
            default: _log.w("unprocessed action: " + action); break;
        }
    }

    public static final String CACHE_SUB_FOLDER = IoHelper.asDir("/payments-web/");

    /**
     * Joins the filesystem root, CACHE_SUB_FOLDER and a directory named by the index;
     * IoHelper.asDir decides the exact separators.
     */
    public static File getCacheDir(int index) {
        File a = new File("/", CACHE_SUB_FOLDER);
        return new File(a, IoHelper.asDir(index + "/"));
    }

    private void onDestroyCommand(Act e) {
        // Like the other commands, the work is posted to the owner's handler, so commands run one
        // at a time in the order posted.
        _log.d("destroying...");
        runInUiThread(() -> onDestroyCommandInner(e));
    }

    /**
     * Resolves in every case, even for an unknown uuid or a failed destroy, so the JavaScript side
     * never sees this promise rejected.
     */
    void onDestroyCommandInner(Act e) {
        KLWebView webView = mShared.get(e.uuid);
        if (webView == null) {
            String message = "onDestroyCommandInner error: " + "Destroy of uuid: " + e.uuid + " that does not exist";
            if (mutableReactContextWrapper != null) {
                HandleOnLog.dispatchOnLogToReactNative(mutableReactContextWrapper.getReactContext(), message, "error");
            } else {
                _log.w(message);
            }
        } else {
            try {
                // Removed before destroy(), so later lookups miss this uuid even if destroy()
                // throws.
                mShared.remove(e.uuid);
                webView.destroy();
            } catch (Exception exception) {
                String message = "onDestroyCommandInner error: " + exception.getMessage();
                HandleOnLog.dispatchOnLogToReactNative(mutableReactContextWrapper.getReactContext(), message, "error");
            }
        }
        mOwner.resolved(e, null);
    }

    private void onInitCommand(Act e) {
        _log.d("initializing...");
        runInUiThread(() -> onInitCommandInner(e));
    }

    /**
     * Any exception from creation, SDK registration or loading rejects the promise; success
     * resolves as soon as loadUrl is called, not when the page finishes loading.
     */
    void onInitCommandInner(Act e) {
        try {
            KLWebView ww = newWebViewInstance(new MutableReactContextWrapper(mContext)).setUUID(e.uuid);
            mShared.put(e.uuid, ww);

            mSdk.addWebView(ww);

            // Marked not initialized so "message" commands are held back until the loaded page is
            // marked ready elsewhere.
            ww.setInitialized(false);

            _log.d("loading index.html...");
            final String url = mOwner.getIndexUrl();
            FS.trackWebView(ww);
            ww.loadUrl(url);
            mOwner.resolved(e, null);

        } catch (Exception exception) {
            String msg = "onInitCommandInner error: " + exception.getMessage();
            HandleOnLog.dispatchOnLogToReactNative(mutableReactContextWrapper.getReactContext(), msg, "error");
            mOwner.rejected(e, exception);
        }
    }

    private void onReloadCommand(Act e) {
        _log.d("reloading...");
        runInUiThread(() -> onReloadCommandInner(e));
    }

    /**
     * Reuses the existing WebView and resets its initialized flag, so messages wait again until
     * the reloaded page is ready.
     */
    void onReloadCommandInner(Act e) {
        try {
            final KLWebView host = mShared.get(e.uuid);
            if (host == null) {
                mOwner.rejected(e, new RuntimeException("Reload of uuid: " + e.uuid + " that does not exist"));
                return;
            }
            host.setInitialized(false);
            _log.d("loading index.html...");
            final String url = mOwner.getIndexUrl();
            FS.trackWebView(host);
            host.loadUrl(url);
            mOwner.resolved(e, null);
        } catch (Exception exception) {
            String msg = "onReloadCommandInner error: " + exception.getMessage();
            HandleOnLog.dispatchOnLogToReactNative(mutableReactContextWrapper.getReactContext(), msg, "error");
            mOwner.rejected(e, exception);
        }
    }

    private void onPostCommand(Act e) {
        _log.d("posting...");
        runInUiThread(() -> dispatchToWebViewEventListener(e));
    }

    /**
     * A message for a WebView that is not yet initialized is neither resolved nor rejected here;
     * it returns and leaves the promise pending.
     */
    void dispatchToWebViewEventListener(Act e) {
        final KLWebView wb = mShared.get(e.uuid);
        if (wb == null) {
            mOwner.rejected(e, new RuntimeException("Reload of uuid: " + e.uuid + " that does not exist"));
            return;
        }

        if (!wb.isInitialized()) {
            _log.w("waiting for initialize: " + e + ", queue size: " + mOwner.getQueue().size());
            return;
        }

        String message = null;
        try {
            // The Post built from the payload is serialized to JSON, which becomes the init object
            // of a DOM MessageEvent.
            message = new Gson().toJson(new Post(e.getPayload()));
        } catch (JsonIOException ex) {
            mOwner.rejected(e, ex);
            return;
        }

        String js = String.format(Locale.US, "new MessageEvent('message', %s)", message);
        // With JSON {...} the injected script reads javascript:window.dispatchEvent(new
        // MessageEvent('message', {...})); Locale.US keeps formatting independent of the device
        // locale.
        String executable = String.format(Locale.US, "javascript:window.dispatchEvent(%s);", js);

        _log.i(String.format("~> to - WebView: %s", e.getPayload()));
        wb.injectScript(executable);
        // Resolves with true once the script is handed to the WebView, without waiting for the
        // page to handle it.
        mOwner.resolved(e, true);
    }

    /**
     * All command work goes through the handler the owner provides, in post order.
     */
    public void runInUiThread(Runnable action) {
        mOwner.getHandler().post(action);
    }

    public static void dispatchEvent(KLWebView host, Event event) {
        UIManagerModule uiManager = host.getReactContext().getNativeModule(UIManagerModule.class);
        EventDispatcher eventDispatcher = uiManager.getEventDispatcher();
        eventDispatcher.dispatchEvent(event);
    }

    /**
     * Strips one leading and one trailing double quote and unescapes \" pairs: the raw text
     * "{\"a\":1}" becomes {"a":1}; other escapes such as \\ or \n are left as they are.
     */
    public static void dispatchToReactNativeOnMessage(KLWebView host, String payload) {
        _log.i("<~ from WebView event: " + payload);
        String message = payload.replaceAll("^\"|\"$", "");
        message = message.replaceAll("\\\\\"", "\"");
        _log.i("<~ from WebView preprocessed: " + message);

        WritableMap data = Arguments.createMap();
        data.putString("uuid", host.getUUID());
        data.putString("data", message);
        _log.i("<~ from WebView with payload: " + data.toString());

        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = host.getReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        // The event carries the WebView's uuid so JavaScript can route the data to the right view.
        emitter.emit("OnMessage", data);
    }

    public static final String MIME_TEXT_JAVASCRIPT = "text/javascript";
    public static final String MIME_TEXT_PLAIN = "text/plain";
    public static final String ENCODING_UTF_8 = "UTF-8";
    public static final String SCHEMA_FILE = "file";
    public static final String BLANK_URL = "about:blank";

    /**
     * Uses the system display metrics: at a density of 2.0, 10 dp rounds to 20 pixels.
     */
    public static int dpToPixels(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * When both sizes are positive they are treated as dp and the view is measured to exactly that
     * size; otherwise its last measured size is used. Each side is at least 1, since a zero-sized
     * bitmap cannot be created.
     */
    public static Bitmap createBitmapFromView(View view, final int width, final int height) {
        if (width > 0 && height > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(dpToPixels(width), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dpToPixels(height), View.MeasureSpec.EXACTLY));
        }
        final int w = view.getMeasuredWidth();
        final int h = view.getMeasuredHeight();
        view.layout(0, 0, w, h);
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        final Drawable bg = view.getBackground();
        if (bg != null)
            bg.draw(new Canvas(bitmap));
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static final String REACT_CLASS = "KLPaymentsWebView";

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Keys are held weakly; setUUID puts each view here under its uuid, replacing the previous
     * one.
     */
    private final WeakHashMap<String, KLCustomView> mCreated = new WeakHashMap<>();

    // RequestCode used by startActivityForResult
    static final int REQUEST_IMAGE_CAPTURE = 2137;
    /**
     * Set by onShowFileChooser for capture requests and answered by activityListener; the WebView
     * waits on it until onReceiveValue is called.
     */
    private ValueCallback<Uri[]> localFilePathCallback = null;
    private String mCameraFilePath = null;
    /**
     * On the camera request code, passes the captured file's content URI on success and null
     * otherwise, so the page's file input always receives an answer; other request codes are
     * ignored.
     */
    final ActivityEventListener activityListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            _log.d("requestCode: " + requestCode +", resultCode: " + resultCode);

            switch (requestCode) {
                case REQUEST_IMAGE_CAPTURE:
                    try {
                        Uri[] localFilePaths = null;
                        // Check if camera was successful
                        if (resultCode == Activity.RESULT_OK && mCameraFilePath != null) {
                            File file = new File(mCameraFilePath);
                            // Generate content:// type Uri for camera target file
                            Uri photoURI = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
                            _log.d("photoURI: " + photoURI.toString());
                            localFilePaths = new Uri[]{photoURI};
                            localFilePathCallback.onReceiveValue(localFilePaths);
                        } else {
                            if (resultCode == Activity.RESULT_CANCELED) {
                                _log.d("RESULT_CANCELED, quit the onActivityResult");
                            }
                            // Null reports a cancelled or failed pick to the WebView.
                            localFilePathCallback.onReceiveValue(null);
                        }
                    } catch (IllegalStateException ex) {
                        _log.e("onReceiveValue: " + ex.getMessage());
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    };
}
