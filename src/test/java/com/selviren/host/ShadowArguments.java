package com.selviren.host;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * React Native's maps and arrays for JavaScript live in its native runtime, which can't load on
 * the JVM: under Robolectric, Arguments hands out the Java-only ones that React Native ships.
 */
@Implements(Arguments.class)
public class ShadowArguments {
    @Implementation
    protected static WritableMap createMap() { return new JavaOnlyMap(); }

    @Implementation
    protected static WritableArray createArray() { return new JavaOnlyArray(); }

    @Implementation
    protected static WritableArray fromList(List list) { return JavaOnlyArray.from(list); }

    @Implementation
    protected static WritableMap fromBundle(Bundle bundle) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.putString(key, value == null ? null : value.toString());
        }
        return map;
    }
}
