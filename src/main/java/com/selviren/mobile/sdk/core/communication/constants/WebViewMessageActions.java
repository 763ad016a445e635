/*
 * Defines the fixed set of action names that are sent as messages between native code and web
 * content. Each is a public static final String, and its literal is the exact text that is sent or
 * matched. Because these are compile-time constants, their values are copied into every class that
 * reads them. Editing a literal therefore only takes effect in callers once they are recompiled,
 * and both sides of the channel must agree on the new text. Many actions come in pairs, where a
 * request name X is answered by X followed by Response. The class holds no state and has no
 * methods, so there is no call order to respect.
 */
package com.selviren.mobile.sdk.core.communication.constants;

import org.jetbrains.annotations.NotNull;

/**
 * The class is final and its constructor is private, so the only instance is the one created in
 * the static field below, and nothing can subclass it or give it extra state.
 */
public final class WebViewMessageActions {

    /**
     * Created eagerly during class initialisation, it carries no fields of its own; because the
     * constants are static, callers never need this reference to read them.
     */
    @NotNull
    public static final WebViewMessageActions instance = new WebViewMessageActions();

    /**
     * In this class every field name matches its literal exactly, so a search for the wire text
     * also finds the constant; renaming one without the other breaks that match.
     */
    @NotNull
    public static final String completed3DSecure = "completed3DSecure";

    @NotNull
    public static final String actionToComponent = "actionToComponent";

    /**
     * The three actionTo names differ only in their suffix, and the suffix is part of the string,
     * so any comparison must use the whole value.
     */
    @NotNull
    public static final String actionToNative = "actionToNative";

    @NotNull
    public static final String actionToWebView = "actionToWebView";

    @NotNull
    public static final String backButtonPressed = "backButtonPressed";

    @NotNull
    public static final String componentStatus = "componentStatus";

    @NotNull
    public static final String fullscreenHide = "fullscreenHide";

    /**
     * Each fullscreen request, such as fullscreenHide, has a reply name formed by appending
     * Response; new request and reply names here follow the same pattern.
     */
    @NotNull
    public static final String fullscreenHideResponse = "fullscreenHideResponse";

    @NotNull
    public static final String fullscreenLoadUrl = "fullscreenLoadUrl";

    @NotNull
    public static final String fullscreenLoadUrlResponse = "fullscreenLoadUrlResponse";

    @NotNull
    public static final String fullscreenMoveWebView = "fullscreenMoveWebView";

    @NotNull
    public static final String fullscreenMoveWebViewResponse = "fullscreenMoveWebViewResponse";

    @NotNull
    public static final String fullscreenReplaceOverlay = "fullscreenReplaceOverlay";

    @NotNull
    public static final String fullscreenReplaceOverlayResponse = "fullscreenReplaceOverlayResponse";

    @NotNull
    public static final String fullscreenReplaceWebView = "fullscreenReplaceWebView";

    @NotNull
    public static final String fullscreenReplaceWebViewResponse = "fullscreenReplaceWebViewResponse";

    @NotNull
    public static final String fullscreenRestoreWebView = "fullscreenRestoreWebView";

    @NotNull
    public static final String fullscreenRestoreWebViewResponse = "fullscreenRestoreWebViewResponse";

    @NotNull
    public static final String fullscreenShow = "fullscreenShow";

    @NotNull
    public static final String fullscreenShowResponse = "fullscreenShowResponse";

    @NotNull
    public static final String getApiFeatures = "getApiFeatures";

    @NotNull
    public static final String getApiFeaturesResponse = "getApiFeaturesResponse";

    @NotNull
    public static final String getData = "getData";

    @NotNull
    public static final String getDataResponse = "getDataResponse";

    @NotNull
    public static final String handshake = "handshake";

    @NotNull
    public static final String handshakeResponse = "handshakeResponse";

    /**
     * heightChanged, logMessage, merchantEvent, setExperiments and toggleLogging have no Response
     * counterpart in this class.
     */
    @NotNull
    public static final String heightChanged = "heightChanged";

    /**
     * httpRequest is paired with httpResponse rather than httpRequestResponse, so it breaks the
     * suffix pattern used by the other pairs.
     */
    @NotNull
    public static final String httpRequest = "httpRequest";

    @NotNull
    public static final String httpResponse = "httpResponse";

    @NotNull
    public static final String logMessage = "logMessage";

    @NotNull
    public static final String merchantEvent = "merchantEvent";

    @NotNull
    public static final String openExternalApp = "openExternalApp";

    @NotNull
    public static final String openExternalAppResponse = "openExternalAppResponse";

    @NotNull
    public static final String putData = "putData";

    @NotNull
    public static final String putDataResponse = "putDataResponse";

    /**
     * This name is plural; JsonKeys declares a separate setExperiment key in the singular, and the
     * two strings are not interchangeable.
     */
    @NotNull
    public static final String setExperiments = "setExperiments";

    @NotNull
    public static final String shareFile = "shareFile";

    @NotNull
    public static final String shareFileResponse = "shareFileResponse";

    @NotNull
    public static final String show3DSecure = "show3DSecure";

    @NotNull
    public static final String toggleLogging = "toggleLogging";

    @NotNull
    public static final String openExternalBrowser = "openExternalBrowser";

    @NotNull
    public static final String openExternalBrowserResponse = "openExternalBrowserResponse";

    @NotNull
    public static final String hideInternalBrowser = "hideInternalBrowser";

    @NotNull
    public static final String hideInternalBrowserResponse = "hideInternalBrowserResponse";

    @NotNull
    public static final String showAuthenticationBrowser = "showAuthenticationBrowser";

    @NotNull
    public static final String showAuthenticationBrowserResponse = "showAuthenticationBrowserResponse";

    @NotNull
    public static final String testExternalApp = "testExternalApp";

    @NotNull
    public static final String testExternalAppResponse = "testExternalAppResponse";

    @NotNull
    public static final String focusScroll = "focusScroll";

    @NotNull
    public static final String showSandboxedInternalBrowser = "showSandboxedInternalBrowser";

    @NotNull
    public static final String showSandboxedInternalBrowserResponse = "showSandboxedInternalBrowserResponse";

    /**
     * hideOnUrlInternalBrowser, like focusScroll and the other names without a Response twin, has
     * no reply action defined in this class.
     */
    @NotNull
    public static final String hideOnUrlInternalBrowser = "hideOnUrlInternalBrowser";

    @NotNull
    public static final String showInternalBrowser = "showInternalBrowser";

    @NotNull
    public static final String showInternalBrowserResponse = "showInternalBrowserResponse";

    /**
     * Private, so no further instances can be created from outside; the static instance above is
     * created through this constructor.
     */
    private WebViewMessageActions() {
    }
}
