/*
 * Wraps one frame counter built from the default display's refresh rate and exposes its stop, read
 * and reset operations. Counting starts as soon as this object is built.
 */
package com.selviren.modules.performance;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactContext;

public class FpsFrameDataCallback {
  private final FpsFrameCallback mFrameCallback;

  public FpsFrameDataCallback(ReactContext context) {
      mFrameCallback = new FpsFrameCallback(getFrameRate(context));
  }

  public void deactivate() {
      mFrameCallback.stop();
  }

  public Integer droppedFrames() {
      return mFrameCallback.getDroppedFrame();
  }

  public Integer getFrames() {
      return mFrameCallback.getFrames();
  }

  public void clear() {
      mFrameCallback.reset();
  }

  private float getFrameRate(Context context) {
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      Display disp = wm.getDefaultDisplay();
      // Yields milliseconds per frame rather than a rate: 60 Hz gives 1000 / 60 = 16.67 ms.
      return 1000.0f / disp.getRefreshRate();
  }
}
