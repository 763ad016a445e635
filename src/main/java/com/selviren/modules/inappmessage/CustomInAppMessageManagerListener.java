/*
 * Hooks into Braze's in-app message manager so that messages are routed to InAppMessageModule
 * rather than shown by Braze's own views. Just before display, HTML messages are discarded and
 * every other message goes to onNewMessage, whose returned operation tells Braze what to do next.
 * The other callbacks have empty bodies, and the two click callbacks return false, so they do not
 * claim the click.
 */
package com.selviren.modules.inappmessage;

import android.view.View;

import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.InAppMessageHtmlBase;
import com.braze.models.inappmessage.MessageButton;
import com.braze.ui.inappmessage.InAppMessageCloser;
import com.braze.ui.inappmessage.InAppMessageOperation;
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener;

public class CustomInAppMessageManagerListener implements IInAppMessageManagerListener {

  private InAppMessageModule module;

  public CustomInAppMessageManagerListener(InAppMessageModule module) {
    this.module = module;
  }

  @Override
  public void beforeInAppMessageViewOpened(View inAppMessageView, IInAppMessage inAppMessage) {}

  @Override
  public void afterInAppMessageViewOpened(View inAppMessageView, IInAppMessage inAppMessage) {}

  @Override
  public void beforeInAppMessageViewClosed(View inAppMessageView, IInAppMessage inAppMessage) {}

  @Override
  public void afterInAppMessageViewClosed(IInAppMessage inAppMessage) {}

  @Override
  public boolean onInAppMessageButtonClicked(
      IInAppMessage inAppMessage, MessageButton button, InAppMessageCloser inAppMessageCloser) {
    return false;
  }

  @Override
  public boolean onInAppMessageClicked(
      IInAppMessage inAppMessage, InAppMessageCloser inAppMessageCloser) {
    return false;
  }

  @Override
  public void onInAppMessageDismissed(IInAppMessage inAppMessage) {}

  @Override
  public InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage inAppMessage) {
    // HTML-based messages are dropped before they reach the module, so they are never stored or
    // sent to JavaScript.
    if (inAppMessage instanceof InAppMessageHtmlBase) {
      return InAppMessageOperation.DISCARD;
    }

    return module.onNewMessage(inAppMessage);
  }
}
