/*
 * Counts frames and estimated dropped frames. It re-registers itself with the constructing
 * thread's Choreographer on each vsync callback until stopped. Each callback compares its
 * timestamp with the previous one, adds the whole frames missed to a dropped counter and adds one
 * to the frame counter. Both counters are atomic, so other threads can read or zero them.
 */
package com.selviren.modules.performance;

import android.view.Choreographer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class FpsFrameCallback implements Choreographer.FrameCallback {
  private final Choreographer choreographer;
  private final float deviceFrameTimeMs;
  private final AtomicInteger frames = new AtomicInteger(0);
  private final AtomicInteger droppedFrame = new AtomicInteger(0);

  private long lastFrameTimeNanos = 0;
  private volatile boolean shouldStop = false;

  public FpsFrameCallback(float deviceFrameTimeMs) {
      this.deviceFrameTimeMs = deviceFrameTimeMs;
      choreographer = Choreographer.getInstance();
      // Registration happens in the constructor, so counting starts at once;
      // Choreographer.getInstance needs a thread with a Looper.
      choreographer.postFrameCallback(this);
  }

  @Override
  public void doFrame(long frameTimeNanos) {
      // Zero means no earlier frame, so the first callback only records its timestamp.
      if (lastFrameTimeNanos > 0) {
          final int droppedCount = droppedCount(lastFrameTimeNanos, frameTimeNanos);
          incrementDroppedFrame(droppedCount);
      }
      lastFrameTimeNanos = frameTimeNanos;
      incrementFrames();
      // After stop, the callback in flight still counts its frame but is not posted again.
      if (!shouldStop) {
          choreographer.postFrameCallback(this);
      }
  }

  /**
   * The previous timestamp is left as it is, so the next frame's gap is still measured against the
   * frame before the reset.
   */
  public void reset(){
      droppedFrame.set(0);
      frames.set(0);
  }

  public void stop(){
      shouldStop = true;
  }

  public int getDroppedFrame() {
      return droppedFrame.get();
  }

  private void incrementDroppedFrame(int dropped) {
      int count;
      do {
          count = getDroppedFrame();
      }while (!droppedFrame.compareAndSet(count,count+dropped));
  }

  public int getFrames() {
      return frames.get();
  }

  private void incrementFrames() {
      int frames;
      do {
          frames = getFrames();
      }while (!this.frames.compareAndSet(frames , frames+1));
  }

   // Number of whole frame durations by which the elapsed time exceeded one frame
   private int droppedCount(long previousFrameNanos, long frameNanos) {
      final long elapsedMs = TimeUnit.NANOSECONDS.toMillis(frameNanos - previousFrameNanos);
      // The float is truncated, so a 16.67 ms frame becomes 16. Then 50 ms elapsed gives 34 ms
      // late and 34 / 16 = 2 dropped frames.
      final long frameTimeMs = (int) deviceFrameTimeMs;
      final long lateMs = elapsedMs - frameTimeMs;
      return lateMs > 0 ? (int) (lateMs / frameTimeMs) : 0;
  }
}
