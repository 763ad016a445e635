/*
 * Each shadow keeps a native map's or array's values in a Java collection. The writable shadows'
 * put and push calls store into it, and the readable shadows' import calls hand keys, values and
 * types back as arrays for React Native's Java side to read. The writable shadows extend the
 * readable ones, so a map or array written through one reads back from the same collection. typeOf
 * gives the ReadableType reported for each stored value.
 */
package com.selviren.host;

import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * React Native's native maps and arrays keep their values in its native runtime, which can't load
 * on the JVM: under Robolectric they keep them in Java, and React Native's own Java code reads them
 * back through the import calls it makes to the native side.
 */
public class ShadowNativeMaps {
    /**
     * The checks run in order, and any value that is not null, Boolean, Number or a native map or
     * array is reported as String; a Character, for example, is typed String.
     */
    static ReadableType typeOf(Object value) {
        if (value == null) return ReadableType.Null;
        if (value instanceof Boolean) return ReadableType.Boolean;
        if (value instanceof Number) return ReadableType.Number;
        if (value instanceof ReadableNativeMap) return ReadableType.Map;
        if (value instanceof ReadableNativeArray) return ReadableType.Array;
        return ReadableType.String;
    }

    @Implements(ReadableNativeMap.class)
    public static class ShadowReadableNativeMap {
        /**
         * Insertion order is kept, so importKeys, importValues and importTypes line up index by
         * index; putting an existing key again replaces its value in its first place.
         */
        final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

        @Implementation
        protected String[] importKeys() { return values.keySet().toArray(new String[0]); }

        @Implementation
        protected Object[] importValues() { return values.values().toArray(); }

        /**
         * One type per value, in the same order as importValues, through typeOf.
         */
        @Implementation
        protected Object[] importTypes() { return values.values().stream().map(ShadowNativeMaps::typeOf).toArray(); }
    }

    @Implements(WritableNativeMap.class)
    public static class ShadowWritableNativeMap extends ShadowReadableNativeMap {
        @Implementation protected void putBoolean(String key, boolean value) { values.put(key, value); }
        @Implementation protected void putDouble(String key, double value) { values.put(key, value); }
        /**
         * Ints and longs are stored as doubles: putInt("n", 3) stores 3.0, which typeOf reports as
         * Number.
         */
        @Implementation protected void putInt(String key, int value) { values.put(key, (double) value); }
        @Implementation protected void putLong(String key, long value) { values.put(key, (double) value); }
        /**
         * The key stays present with a null value, so it is listed by importKeys and typed Null.
         */
        @Implementation protected void putNull(String key) { values.put(key, null); }
        @Implementation protected void putString(String key, String value) { values.put(key, value); }
        @Implementation protected void putNativeMap(String key, ReadableNativeMap value) { values.put(key, value); }
        @Implementation protected void putNativeArray(String key, ReadableNativeArray value) { values.put(key, value); }
    }

    @Implements(ReadableNativeArray.class)
    public static class ShadowReadableNativeArray {
        /**
         * The list keeps push order, so importArray and importTypeArray have the same length and
         * order.
         */
        final List<Object> values = new ArrayList<>();

        @Implementation
        protected Object[] importArray() { return values.toArray(); }

        @Implementation
        protected Object[] importTypeArray() { return values.stream().map(ShadowNativeMaps::typeOf).toArray(); }
    }

    @Implements(WritableNativeArray.class)
    public static class ShadowWritableNativeArray extends ShadowReadableNativeArray {
        @Implementation protected void pushNull() { values.add(null); }
        @Implementation protected void pushBoolean(boolean value) { values.add(value); }
        @Implementation protected void pushDouble(double value) { values.add(value); }
        /**
         * pushInt(2) adds 2.0, matching how putInt stores numbers in the map shadow.
         */
        @Implementation protected void pushInt(int value) { values.add((double) value); }
        @Implementation protected void pushLong(long value) { values.add((double) value); }
        @Implementation protected void pushString(String value) { values.add(value); }
        /**
         * Nested arrays and maps are stored as the objects themselves, and typeOf reports them as
         * Array or Map.
         */
        @Implementation protected void pushNativeArray(ReadableNativeArray value) { values.add(value); }
        @Implementation protected void pushNativeMap(ReadableNativeMap value) { values.add(value); }
    }
}
