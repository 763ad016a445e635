/*
 * Each method walks one container, dispatches on each value's type and calls itself again for
 * nested objects and arrays, so one call copies a whole tree. Reading JSON keeps Booleans,
 * Integers, Doubles and Strings as they are and writes any other value as its toString text.
 * Writing JSON reads every bridge number as a double. Nulls are handled differently by container:
 * a null map entry becomes JSONObject.NULL, but a null array element is left out.
 */
package com.selviren.modules.inappmessage;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Converts between org.json objects and React Native bridge maps and arrays
public class JsonMapHelper {
  private JsonMapHelper() {}

  public static WritableMap toWritableMap(JSONObject jsonObject) throws JSONException {
    WritableMap map = Arguments.createMap();

    Iterator<String> iterator = jsonObject.keys();
    while (iterator.hasNext()) {
      String key = iterator.next();
      Object value = jsonObject.get(key);
      if (value instanceof JSONObject) {
        map.putMap(key, toWritableMap((JSONObject) value));
      } else if (value instanceof JSONArray) {
        map.putArray(key, toWritableArray((JSONArray) value));
      } else if (value instanceof Boolean) {
        map.putBoolean(key, (Boolean) value);
      } else if (value instanceof Integer) {
        map.putInt(key, (Integer) value);
      } else if (value instanceof Double) {
        map.putDouble(key, (Double) value);
      } else if (value instanceof String) {
        map.putString(key, (String) value);
      } else {
        // A Long such as 5000000000, or JSONObject.NULL, ends up here and is stored as the text
        // "5000000000" or "null".
        map.putString(key, value.toString());
      }
    }
    return map;
  }

  public static WritableArray toWritableArray(JSONArray jsonArray) throws JSONException {
    WritableArray array = Arguments.createArray();

    for (int i = 0; i < jsonArray.length(); i++) {
      Object value = jsonArray.get(i);
      if (value instanceof JSONObject) {
        array.pushMap(toWritableMap((JSONObject) value));
      } else if (value instanceof JSONArray) {
        array.pushArray(toWritableArray((JSONArray) value));
      } else if (value instanceof Boolean) {
        array.pushBoolean((Boolean) value);
      } else if (value instanceof Integer) {
        array.pushInt((Integer) value);
      } else if (value instanceof Double) {
        array.pushDouble((Double) value);
      } else if (value instanceof String) {
        array.pushString((String) value);
      } else {
        // Same fallback as for maps: an element of any other type is pushed as its toString text.
        array.pushString(value.toString());
      }
    }
    return array;
  }

  public static JSONObject toJsonObject(ReadableMap readableMap) throws JSONException {
    JSONObject json = new JSONObject();
    ReadableMapKeySetIterator it = readableMap.keySetIterator();
    while (it.hasNextKey()) {
      String key = it.nextKey();
      switch (readableMap.getType(key)) {
        case Null:
          json.put(key, JSONObject.NULL);
          break;
        case Boolean:
          json.put(key, readableMap.getBoolean(key));
          break;
        case Number:
          // Bridge numbers are read as doubles, so a whole number is stored in the JSON as a
          // Double.
          json.put(key, readableMap.getDouble(key));
          break;
        case String:
          json.put(key, readableMap.getString(key));
          break;
        case Map:
          // requireNonNull turns an unexpected null nested map into a NullPointerException instead
          // of a silent null entry.
          json.put(key, toJsonObject(Objects.requireNonNull(readableMap.getMap(key))));
          break;
        case Array:
          // Nested arrays go through the ReadableArray overload, which returns a JSONArray even
          // though it shares this name.
          json.put(key, toJsonObject(Objects.requireNonNull(readableMap.getArray(key))));
          break;
      }
    }
    return json;
  }

  public static JSONArray toJsonObject(ReadableArray readableArray) throws JSONException {
    JSONArray array = new JSONArray();
    for (int i = 0; i < readableArray.size(); i++) {
      switch (readableArray.getType(i)) {
        case Null:
          // Null elements are not stored, so later elements shift down one index: a three-element
          // [1, null, 2] yields a two-element JSONArray.
          break;
        case Boolean:
          array.put(readableArray.getBoolean(i));
          break;
        case Number:
          array.put(readableArray.getDouble(i));
          break;
        case String:
          array.put(readableArray.getString(i));
          break;
        case Map:
          array.put(toJsonObject(Objects.requireNonNull(readableArray.getMap(i))));
          break;
        case Array:
          array.put(toJsonObject(Objects.requireNonNull(readableArray.getArray(i))));
          break;
      }
    }
    return array;
  }
}
