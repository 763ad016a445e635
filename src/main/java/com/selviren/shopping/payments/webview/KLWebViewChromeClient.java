/*
 * Logs page dialogs and console output. Alert, confirm and before-unload dialogs are suppressed by
 * settling their results here, while prompts get the default handling.
 */
package com.selviren.shopping.payments.webview;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selviren.shopping.payments.utils.LogHelper;

public class KLWebViewChromeClient extends WebChromeClient {

    private static final LogHelper.Logs _log = LogHelper.Logs.of("payments");

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        _log.d("url: " + url + ", message: " + message);
        // Receive any alert requests and cancel them.
        result.cancel();
        // Returning true tells the WebView the dialog is handled, so no native alert appears.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        _log.d("url: " + url + ", message: " + message);
        // Receive confirm requests and cancel them.
        result.cancel();
        // The page's confirm call sees a cancel, as if the user had declined.
        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
        String message = consoleMessage.message();
        String sourceId = consoleMessage.sourceId();
        int lineNumber = consoleMessage.lineNumber();
        _log.d(level + " msg: " + message + " src: " + sourceId + " line: " + lineNumber);
        // False leaves the WebView's default console handling in place after logging.
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        _log.d("url: " + url + ", message: " + message);
        // Not intercepted: the default WebChromeClient behaviour decides the prompt's result.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        _log.d("url: " + url + ", message: " + message);
        // The result is settled here, so the WebView shows no dialog of its own.
        result.cancel();
        return true;
    }
}
