/*
 * React Native view event that carries one string to JavaScript under the key "data", addressed to
 * the view identified by the tag given at construction.
 */
package com.selviren.shopping.payments.events;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class CustomEvent extends Event<CustomEvent> {

  public static final String EVENT_NAME = "onCustomMessage";
  public static final String KEY_MESSAGE = "data";
  private final String message;

  public CustomEvent(int viewTag, String message) {
    super(viewTag);
    this.message = message;
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    WritableMap data = Arguments.createMap();

    data.putString(KEY_MESSAGE, message);

    // Sends to the native emitter with this view's tag, the name onCustomMessage and the one-entry
    // map.
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
  }

  @Override
  public String getEventName() {
    return EVENT_NAME;
  }
}
