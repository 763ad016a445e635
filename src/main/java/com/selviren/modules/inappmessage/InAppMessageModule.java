/*
 * Relays Braze in-app messages to JavaScript and takes JavaScript's responses back. onNewMessage,
 * called by the manager listener, converts a message to a bridge map, stores the message under its
 * trigger id and emits a "NewMessage" event. The JS-callable methods find that stored message by
 * the same id to log impressions and clicks, or to drop it. A boolean gate set by syncState
 * controls delivery: while it is false, new messages come back as DISPLAY_LATER, and each emitted
 * message closes the gate again, so JavaScript must call syncState(true) before the next message
 * is sent. displayNextMessage asks Braze to offer a message again, and lookup failures and JSON
 * errors are reported to Sentry.
 */
package com.selviren.modules.inappmessage;

import android.util.Base64;

import androidx.core.util.Consumer;

import com.braze.Braze;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.IInAppMessageImmersive;
import com.braze.models.inappmessage.MessageButton;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.InAppMessageOperation;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.selviren.sentry.SentryClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class InAppMessageModule extends ReactContextBaseJavaModule {
  private static final String NEW_MESSAGE_EVENT = "NewMessage";

  /**
   * Messages sent to JavaScript, keyed by trigger id. An entry stays until discardMessage removes
   * it, and while it stays, another message with the same key is not sent.
   */
  private Map<String, IInAppMessage> messages = new HashMap<>();
  /**
   * Delivery gate. It starts false, so no message is sent until JavaScript calls syncState(true).
   */
  private boolean canDisplayMessage = false;

  public InAppMessageModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "InAppMessage";
  }

  @ReactMethod
  public void logImpression(String instanceId) {
    doOnMessage(instanceId, IInAppMessage::logImpression, "Log Impression");
  }

  @ReactMethod
  public void addPhoneNumber(String phoneNumber, Promise promise) {
    Braze.getInstance(getReactApplicationContext()).getCurrentUser().setPhoneNumber(phoneNumber);
    promise.resolve(null);
  }

  @ReactMethod
  public void setCustomAttribute(String key, String value, Promise promise) {
    Braze.getInstance(getReactApplicationContext())
        .getCurrentUser()
        .setCustomUserAttribute(key, value);

    promise.resolve(null);
  }

  @ReactMethod
  public void logBodyClick(String instanceId) {
    doOnMessage(instanceId, IInAppMessage::logClick, "Log Body Click");
  }

  @ReactMethod
  public void logButtonClick(String instanceId, int buttonId) {
    doOnMessage(
        instanceId,
        message -> {
          // Only immersive messages carry buttons; for any other message type the call neither
          // logs a click nor reports anything.
          if (message instanceof IInAppMessageImmersive) {
            IInAppMessageImmersive iam = (IInAppMessageImmersive) message;
            for (MessageButton button : iam.getMessageButtons()) {
              if (button.getId() == buttonId) {
                iam.logButtonClick(button);
                return;
              }
            }
            // uses 99 as a close id
            if (buttonId == 99) {
              // Builds a button object that holds only that id, so the click can be logged even
              // though the message does not list this button.
              try {
                JSONObject closeButton = new JSONObject();
                closeButton.put("id", 99);
                iam.logButtonClick(new MessageButton(closeButton));
                return;
              } catch (JSONException e) {
                logMessage(
                    "Could not create close button object",
                    instanceId,
                    "Log Button Click",
                    Integer.toString(buttonId));
              }
            }
            // Reached when no button matches, and also after a failed close-button build, so that
            // case reports two messages.
            logMessage(
                "Button chosen in IAM view not found in message",
                instanceId,
                "Log Button Click",
                Integer.toString(buttonId));
          }
        },
        "Log Button Click");
  }

  @ReactMethod
  public void discardMessage(String instanceId) {
    messages.remove(instanceId);
  }

  @ReactMethod
  public void syncState(boolean canShow, Promise promise) {
    // A true value lets the next message through onNewMessage, which then sets the gate back to
    // false.
    canDisplayMessage = canShow;
    promise.resolve(null);
  }

  @ReactMethod
  public void displayNextMessage() {
    BrazeInAppMessageManager.getInstance().requestDisplayInAppMessage();
  }

  /**
   * Empty bodies: events are emitted by sendEvent whether or not these methods are called.
   */
  @ReactMethod
  public void addListener(String eventName) {}

  @ReactMethod
  public void removeListeners(Integer count) {}

  /**
   * errorIdentifierType names the calling operation in the Sentry report that is sent when nothing
   * is stored under instanceId.
   */
  private void doOnMessage(
      String instanceId, Consumer<IInAppMessage> action, String errorIdentifierType) {
    IInAppMessage message = messages.get(instanceId);
    if (message != null) {
      action.accept(message);
    } else {
      logMessage("IAM not found", instanceId, errorIdentifierType, null);
    }
  }

  private boolean shouldDisplayMessage(IInAppMessage inAppMessage) {
    inAppMessage.getExtras();
    return canDisplayMessage;
  }

  /**
   * Returns DISPLAY_LATER only when the gate is closed. Every other outcome returns DISCARD: an
   * emitted event, a duplicate trigger id or a JSON error. As a result, Braze never shows the
   * message itself.
   */
  public InAppMessageOperation onNewMessage(IInAppMessage inAppMessage) {
    JSONObject message;
    try {
      if (!shouldDisplayMessage(inAppMessage)) {
        return InAppMessageOperation.DISPLAY_LATER;
      }

      message = inAppMessage.forJsonPut();
      WritableMap result = JsonMapHelper.toWritableMap(message);

      // The null fallback makes a missing trigger_id key come out as null, which selects the
      // preview path below.
      String triggerId = message.optString("trigger_id", null);

      boolean hasTriggerId = triggerId != null;
      // A message without a trigger id is stored and sent under a fixed preview key, with a fixed
      // campaign id.
      if (!hasTriggerId) {
        triggerPreviewInAppMessage(inAppMessage, result);
      } else {
        if (messages.containsKey(triggerId)) {
          logMessage("IAM already displaying", triggerId, "On New Message", null);
        } else {
          result.putString("campaign_id", getCampaignId(triggerId));
          // The message is stored before the event goes out, so any call JavaScript makes in
          // response can find it.
          messages.put(triggerId, inAppMessage);
          // Closes the gate, so later messages wait as DISPLAY_LATER until syncState reopens it.
          canDisplayMessage = false;
          sendEvent(result);
        }
      }
    } catch (JSONException e) {
      SentryClient.captureException(e);
    }
    return InAppMessageOperation.DISCARD;
  }

  private void triggerPreviewInAppMessage(IInAppMessage inAppMessage, WritableMap result) {
    result.putString("trigger_id", "preview_iam_campaign_using_push_trigger_id");
    result.putString("campaign_id", "preview_iam_campaign_using_push_campaign_id");
    // Because the key is fixed and there is no duplicate check, a second preview message replaces
    // the first one in the map.
    messages.put("preview_iam_campaign_using_push_trigger_id", inAppMessage);
    canDisplayMessage = false;
    sendEvent(result);
  }

  private void sendEvent(WritableMap result) {
    this.getReactApplicationContext()
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(NEW_MESSAGE_EVENT, result);
  }

  /**
   * Base64-decodes the trigger id and returns the text before the first underscore. For example,
   * decoded text "A_B_C" gives "A", and decoded text with no underscore is returned whole.
   */
  private static String getCampaignId(String triggerId) {
    if (triggerId == null) {
      return "";
    }
    byte[] base64Array = Base64.decode(triggerId, Base64.DEFAULT);
    String[] splitByteArray = new String(base64Array).split("_");
    return splitByteArray.length > 0 ? splitByteArray[0] : "";
  }

  /**
   * Reports to Sentry with an "In-app message data" context holding the operation, the trigger id,
   * the campaign id derived from it and, when given, the button id.
   */
  private static void logMessage(
      String message, String instanceId, String errorIdentifierType, String nextId) {
    String campaignId = getCampaignId(instanceId);
    HashMap<String, String> metas =
        new HashMap<String, String>() {
          {
            put("iam.at", errorIdentifierType);
            put("iam.trigger_id", instanceId);
            put("iam.campaign_id", campaignId);
            if (nextId != null) {
              put("iam.button_id", nextId);
            }
          }
        };
    SentryClient.captureMessage(
        message,
        scope -> {
          scope.setContexts("In-app message data", metas);
        });
  }
}
