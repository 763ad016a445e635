/*
 * Abstract React Native module that declares every browser operation JavaScript can call, leaving
 * the bodies to a subclass. Methods taking a Promise hand back their result asynchronously by
 * resolving or rejecting it, void methods without one give JavaScript no result, and
 * getMessageInterfaceName is the only call that returns a value synchronously. Engine operations
 * are addressed by an instance id string that the caller supplies.
 */
package com.selviren.klarnabrowser.turbomodule;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Java spec for the [NativeBrowserModule] — the
 * bridge contract between JavaScript and native Android
 * implementations.
 */
public abstract class NativeBrowserModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
    /**
     * Must match the string returned by getName, since React Native registers and looks up the
     * module under that name.
     */
    public static final String NAME = "NativeBrowserModule";

    public NativeBrowserModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public @Nonnull String getName() {
        return "NativeBrowserModule";
    }

    @ReactMethod
    @DoNotStrip
    public abstract void createEngineInstance(String foregroundEngineId, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void dismissEngineInstance(String engineIdentifier);

    @ReactMethod
    @DoNotStrip
    public abstract void presentEngineInstance(String engineID, boolean isForegroundTab, @Nullable String overlayType);

    /**
     * width and height arrive as double because JavaScript numbers map to double over the bridge;
     * takeEngineScreenshot repeats the same three sizing parameters.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void setEngineViewport(String engineId, double browserWidth, double browserHeight, boolean mobileMode, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void setEngineDesktopMode(String engineId, boolean shouldUseDesktopMode);

    @ReactMethod
    @DoNotStrip
    public abstract void dismissAllEngineInstances();

    @ReactMethod
    @DoNotStrip
    public abstract void reload(String engineId);

    @ReactMethod
    @DoNotStrip
    public abstract void goBack(String engineId);

    @ReactMethod
    @DoNotStrip
    public abstract void goForward(String engineId);

    @ReactMethod
    @DoNotStrip
    public abstract void stop(String engineId);

    /**
     * The result reaches JavaScript only through promise, so the implementation must settle it or
     * the JavaScript call never completes.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void evaluateJavaScript(String scriptId, String script, String engineId, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void takeEngineScreenshot(String engineId, double screenWidth, double screenHeight, boolean fullPage, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getStoredSessionsIdentifiers(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void presentTabsOverview(String engineId, boolean isForeground, @Nullable String overlayType);

    @ReactMethod
    @DoNotStrip
    public abstract void presentBrowserTutorial();

    @ReactMethod
    @DoNotStrip
    public abstract void setPinnedPanelData(double height);

    @ReactMethod
    @DoNotStrip
    public abstract void presentPinnedPanel(String contentId, boolean animated, boolean usePinnedBottomSheet);

    @ReactMethod
    @DoNotStrip
    public abstract void hidePinnedPanel(boolean animated);

    @ReactMethod
    @DoNotStrip
    public abstract void addDocumentStartScript(String scriptId, String script, boolean isMainFrameOnly);

    @ReactMethod
    @DoNotStrip
    public abstract void addDocumentEndScript(String scriptId, String script, boolean isMainFrameOnly);

    @ReactMethod
    @DoNotStrip
    public abstract void removeScript(String scriptId);

    /**
     * ReadableArray carries a JavaScript array, whose elements must be read through the bridge API
     * rather than as a Java list; setMerchantData's ReadableMap does the same for an object.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void setCustomCookie(String name, String value, ReadableArray options);

    @ReactMethod
    @DoNotStrip
    public abstract void clearCookies();

    @ReactMethod
    @DoNotStrip
    public abstract void notifyRiskyHost(String engineId, String riskyHost, boolean isRisky);

    @ReactMethod
    @DoNotStrip
    public abstract void setMerchantData(ReadableMap merchantData, String engineId);

    @ReactMethod
    @DoNotStrip
    public abstract void setFeaturesConfig(ReadableArray featureToggles);

    @ReactMethod
    @DoNotStrip
    public abstract void setWishlistButtonState(String engineId, boolean hasWished);

    /**
     * Both arguments may arrive as null from JavaScript and must be handled as absent values.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void setBottomBarActiveCard(@Nullable String activeCardId, @Nullable String activeCueId);

    /**
     * Runs synchronously and blocks the JavaScript thread until it returns, so the body must stay
     * quick; the String goes back directly instead of through a Promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String getMessageInterfaceName(String engineId);

    @ReactMethod
    @DoNotStrip
    public abstract void pauseActiveEngineInstance();

    /**
     * trackingId and title may be null, while url and engineId carry no nullability mark.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void loadUrl(String url, String engineId, @Nullable String trackingId, @Nullable String title);

    @ReactMethod
    @DoNotStrip
    public abstract void onCloseBrowser();

    @ReactMethod
    @DoNotStrip
    public abstract void clearGeolocationPermissionFor(String url);

    @ReactMethod
    @DoNotStrip
    public abstract void clearAllGeolocationPermissions();

    @ReactMethod
    @DoNotStrip
    public abstract void clearCookiesForDomains(ReadableArray domainPatterns);

    @ReactMethod
    @DoNotStrip
    public abstract void clearStorage();
}
