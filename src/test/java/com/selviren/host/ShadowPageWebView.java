package com.selviren.host;

import android.graphics.Picture;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebMessage;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Robolectric's WebView runs no page. This follows each WebView the app creates and prints what the
 * code loads or evaluates in it, so that the host (PageHost) can play the page's part.
 */
@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    /** The app's WebViews in the order they were created. */
    public static final List<WebView> webViews = new ArrayList<>();
    /** Where the lines go (the host's output). */
    public static Consumer<String> sink = System.out::println;
    /** evaluateJavascript callbacks that no page has answered yet, oldest first. */
    final ArrayDeque<ValueCallback<String>> pending = new ArrayDeque<>();

    /** The titles the pages set (page title T), by the WebView's URL then: a real WebView's getTitle gives the page's. */
    final Map<String, String> titles = new java.util.HashMap<>();

    @Implementation
    @Override
    protected String getTitle() {
        String title = titles.get(((WebView) realView).getUrl());
        return title != null ? title : super.getTitle();
    }

    private void say(String what) {
        sink.accept("page[" + webViews.indexOf((WebView) realView) + "] " + what);
    }

    @Implementation
    @Override
    public void ensureProviderCreated() {
        super.ensureProviderCreated();
        if (!webViews.contains((WebView) realView)) webViews.add((WebView) realView);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        say("load " + url + (headers == null || headers.isEmpty() ? "" : " " + headers));
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        say("loadData " + baseUrl + " " + shorten(data));
    }

    @Implementation
    @Override
    protected void loadData(String data, String mimeType, String encoding) {
        super.loadData(data, mimeType, encoding);
        say("loadData " + shorten(data));
    }

    @Implementation
    protected void postUrl(String url, byte[] body) {
        super.loadUrl(url);
        say("post " + url + " " + shorten(new String(body)));
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        if (callback != null) pending.add(callback);
        say("eval " + shorten(script));
    }

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        say("interface " + name);
    }

    @Implementation
    protected void postWebMessage(WebMessage message, Uri targetOrigin) {
        say("message " + shorten(message.getData()));
    }

    @Implementation
    @Override
    protected void reload() {
        super.reload();
        say("reload");
    }

    @Implementation
    protected void stopLoading() {
        say("stop");
    }

    @Implementation
    @Override
    protected void goBack() {
        super.goBack();
        say("back");
    }

    @Implementation
    @Override
    protected void goForward() {
        super.goForward();
        say("forward");
    }

    /** The engine draws the page: an empty one is white (Robolectric's WebView draws nothing). */
    @Implementation
    protected void onDraw(android.graphics.Canvas canvas) {
        canvas.drawColor(android.graphics.Color.WHITE);
    }

    /** The page as drawn (the WebView's size): Robolectric's WebView records no picture. */
    @Implementation
    protected Picture capturePicture() {
        Picture picture = new Picture();
        realView.draw(picture.beginRecording(Math.max(1, realView.getWidth()), Math.max(1, realView.getHeight())));
        picture.endRecording();
        return picture;
    }

    /** The engine sets a WebView's frame through View's own setFrame, so the WebView is laid out (and told its size). */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(ViewFrame.class, realView).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    private static String shorten(String text) {
        String line = String.valueOf(text).replace('\n', ' ');
        return line.length() > 200 ? line.substring(0, 200) + "…" : line;
    }
}
