/*
 * Hosts one KLWebView at a time and lets it move between containers. attachWebView pulls the view
 * out of whatever parent holds it and points its context wrapper at this container's context. It
 * then adds the view so it fills the whole frame. The previous view is only removed from the
 * hierarchy, not destroyed, so its owner stays responsible for it. UUID and debug text are kept as
 * view tags.
 */
package com.selviren.shopping.payments.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selviren.shopping.payments.R;
import com.selviren.shopping.payments.utils.LogHelper;

import javax.annotation.Nullable;

public class KLCustomView extends FrameLayout {

    public static final LogHelper.Logs _log = LogHelper.Logs.of("payments");
    /**
     * Last view passed to attachWebView; detachWebView never clears it, so it can still point at a
     * view that another container has since taken.
     */
    @Nullable
    private KLWebView webView;

    public KLCustomView(Context context) {
        this(context, null);
    }

    public KLCustomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KLCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KLCustomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Nullable
    public KLWebView getWebView() {
        return webView;
    }

    /**
     * String.valueOf turns a missing tag into the text "null", so callers never get a null
     * reference.
     */
    public String getUUID() {
        return String.valueOf(this.getTag(R.id.tag_uuid));
    }

    public void setUUID(String uuid) {
        this.setTag(R.id.tag_uuid, uuid);
    }

    public String getDebugMessage() {
        return String.valueOf(this.getTag(R.id.tag_message));
    }

    public void setDebugMessage(String message) {
        this.setTag(R.id.tag_message, message);
    }

    public void attachWebView(KLWebView webView) {
        _log.i("attaching web view: " + webView.getUUID() + " to: " + this);
        // Already our child: nothing is moved, and the field and the view's context are left as
        // they are.
        if (this.equals(webView.getParent())) {
            _log.i("view is already attached: " + webView.getUUID());
            return;
        }

        KLWebView oldWebView = this.webView;
        if (oldWebView != null) {
            detachWebView(oldWebView);
            this.webView = null;
        }

        KLWebView detachedWebView = detachWebView(webView);
        this.webView = detachedWebView;

        // Repoints the view's MutableReactContextWrapper at this container's context, so the
        // view's getContext follows the host it now lives in.
        detachedWebView.setBaseContext(this.getContext());

        this.addView(detachedWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        _log.d("attached. width: " + this.getWidth() + ", height: " + this.getHeight());
    }

    /**
     * Removes the view from its current parent, whichever container that is, and returns the same
     * instance so attachWebView can use it directly; a view with no parent is returned untouched.
     */
    public KLWebView detachWebView(KLWebView webView) {
        String currentUUID = webView.getUUID();

        if (webView.getParent() == null) {
            _log.i("skipping. View is already detached. UUID: " + currentUUID);
            return webView;
        }

        _log.i("detaching web view: " + currentUUID + " from: " + webView.getParent());

        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        return webView;
    }
}
