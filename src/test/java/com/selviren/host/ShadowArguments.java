package com.selviren.host;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;

import static org.robolectric.util.reflector.Reflector.reflector;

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

    /** A map of Arguments.makeNativeMap merged into one of createMap, as React Native merges its own two. */
    @Implements(JavaOnlyMap.class)
    public static class ShadowJavaOnlyMap {
        @RealObject JavaOnlyMap real;

        @Implementation
        protected void merge(ReadableMap source) {
            reflector(Merge.class, real).merge(source instanceof JavaOnlyMap ? source : JavaOnlyMap.deepClone(source));
        }

        @ForType(JavaOnlyMap.class)
        interface Merge {
            @Direct
            void merge(ReadableMap source);
        }
    }
}
