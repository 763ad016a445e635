/*
 * Every GeolocationPermissions handed out shares one static map from origin to its retained
 * answer, and getInstance lazily creates a single instance that it returns each time. allow
 * records true for an origin. clear and clearAll remove entries and print what they removed
 * through ShadowPageWebView.sink. getOrigins and getAllowed answer their callbacks at once, on the
 * calling thread. reset empties the map and drops the instance.
 */
package com.selviren.host;

import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The WebView's store of the origins' geolocation grants (Robolectric's WebView has none): what a
 * page's prompt retained, what the app clears, each change printed.
 */
@Implements(GeolocationPermissions.class)
public class ShadowGeolocationPermissions {
    /** The origins' retained answers. */
    static final Map<String, Boolean> origins = new HashMap<>();
    private static GeolocationPermissions instance;

    @Resetter
    public static void reset() {
        origins.clear();
        instance = null;
    }

    @Implementation
    protected static GeolocationPermissions getInstance() {
        if (instance == null) instance = Shadow.newInstanceOf(GeolocationPermissions.class);
        return instance;
    }

    @Implementation
    protected void allow(String origin) {
        origins.put(origin, true);
    }

    @Implementation
    protected void clear(String origin) {
        // remove returns null when the origin had no entry, so clear on an origin never allowed
        // prints the line ending in " (none kept)".
        ShadowPageWebView.sink.accept("geolocation grant cleared for " + origin + (origins.remove(origin) == null ? " (none kept)" : ""));
    }

    @Implementation
    protected void clearAll() {
        // The keys are printed before the map is emptied, so the line lists the origins that were
        // dropped.
        ShadowPageWebView.sink.accept("geolocation grants cleared: " + origins.keySet());
        origins.clear();
    }

    @Implementation
    protected void getOrigins(ValueCallback<Set<String>> callback) {
        // The callback gets a copy, so its set does not change with later grants or clears.
        callback.onReceiveValue(new HashSet<>(origins.keySet()));
    }

    @Implementation
    protected void getAllowed(String origin, ValueCallback<Boolean> callback) {
        // An origin with no entry answers false, the same as one stored as false.
        callback.onReceiveValue(Boolean.TRUE.equals(origins.get(origin)));
    }
}
