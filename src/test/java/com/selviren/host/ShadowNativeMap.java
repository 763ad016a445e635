package com.selviren.host;

import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;

/**
 * React Native's native maps keep their entries in its native runtime, which can't load on the
 * JVM: under Robolectric they keep them in a Java map (what Arguments.makeNativeMap fills).
 */
@Implements(ReadableNativeMap.class)
public class ShadowNativeMap {
    final HashMap<String, Object> entries = new HashMap<>();

    @Implementation
    protected HashMap<String, Object> toHashMap() { return new HashMap<>(entries); }

    @Implements(WritableNativeMap.class)
    public static class Writable extends ShadowNativeMap {
        @Implementation protected void putBoolean(String key, boolean value) { entries.put(key, value); }
        @Implementation protected void putDouble(String key, double value) { entries.put(key, value); }
        @Implementation protected void putInt(String key, int value) { entries.put(key, (double) value); }
        @Implementation protected void putLong(String key, long value) { entries.put(key, (double) value); }
        @Implementation protected void putNull(String key) { entries.put(key, null); }
        @Implementation protected void putString(String key, String value) { entries.put(key, value); }
    }
}
