/*
 * Exposes Braze's cached content cards to JavaScript under the module name "ContentCards".
 * getContentCards converts each cached card's JSON into a bridge map and resolves the promise with
 * all of them as one array. The three log methods look a card up by id in the same cache and
 * record an impression, a click or a dismissal on it. Both paths read Braze's cache afresh on
 * every call, so they see only the cards Braze holds at that moment; refreshContentCards asks
 * Braze to refetch, and requestImmediateDataFlush asks it to send pending data now.
 */
package com.selviren.modules.contentcard;

import com.braze.Braze;
import com.braze.models.cards.Card;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.selviren.sentry.SentryClient;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentCardModule extends ReactContextBaseJavaModule {
  public ContentCardModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Copies a JSON object into a bridge map key by key, recursing into nested objects. Any value
   * that is not a nested object, Boolean, Integer, Double or String, such as a JSON array or a
   * Long, is written as null.
   */
  private static WritableMap toWritableMap(JSONObject jsonObject) throws JSONException {
    WritableMap map = Arguments.createMap();
    Iterator<String> iterator = jsonObject.keys();
    while (iterator.hasNext()) {
      String key = iterator.next();
      Object value = jsonObject.get(key);
      if (value instanceof JSONObject) {
        map.putMap(key, toWritableMap((JSONObject) value));
      } else if (value instanceof Boolean) {
        map.putBoolean(key, (Boolean) value);
      } else if (value instanceof Integer) {
        map.putInt(key, (Integer) value);
      } else if (value instanceof Double) {
        map.putDouble(key, (Double) value);
      } else if (value instanceof String) {
        map.putString(key, (String) value);
      } else {
        map.putNull(key);
      }
    }
    return map;
  }

  /**
   * Braze's cached cards; Braze answers null until it has received cards, which counts as none.
   */
  private List<Card> getCachedCards() {
    List<Card> cards = Braze.getInstance(getReactApplicationContext()).getCachedContentCards();
    return cards != null ? cards : Collections.emptyList();
  }

  /**
   * Linear search of the cache by id. It returns null when no card matches, and each log method
   * then does nothing.
   */
  private Card getCard(String cardId) {
    List<Card> cardCollection = getCachedCards();
    for (int i = 0; i < cardCollection.size(); i++) {
      Card card = cardCollection.get(i);
      card.getId();
      if (cardId.equals(card.getId())) {
        return card;
      }
    }
    return null;
  }

  @Override
  public String getName() {
    return "ContentCards";
  }

  @ReactMethod
  public void refreshContentCards() {
    Braze instance = Braze.getInstance(getReactApplicationContext());
    instance.requestContentCardsRefresh(false);
  }

  @ReactMethod
  public void getContentCards(Promise promise) {
    try {
      List<Card> cardCollection = getCachedCards();
      WritableArray results = Arguments.createArray();
      for (int i = 0; i < cardCollection.size(); i++) {
        Card card = cardCollection.get(i);
        // A JSONException from any single card rejects the whole promise, so the caller gets
        // either every cached card or none.
        results.pushMap(toWritableMap(card.forJsonPut()));
      }
      promise.resolve(results);
    } catch (JSONException e) {
      SentryClient.captureException(e);
      promise.reject(e);
    }
  }

  @ReactMethod
  public void logCardImpression(String cardId) {
    Card card = getCard(cardId);
    if (card != null) {
      card.logImpression();
    }
  }

  @ReactMethod
  public void logCardClicked(String cardId) {
    Card card = getCard(cardId);
    if (card != null) {
      card.logClick();
    }
  }

  @ReactMethod
  public void logCardDismissed(String cardId) {
    Card card = getCard(cardId);
    if (card != null) {
      card.setDismissed(true);
    }
  }

  @ReactMethod
  public void requestImmediateDataFlush() {
    Braze instance = Braze.getInstance(getReactApplicationContext());
    instance.requestImmediateDataFlush();
  }
}
