package com.selviren.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.Choreographer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPausedChoreographer;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A display's pace for frame callbacks: Robolectric runs one at once, so a callback that asks for
 * the next frame from each frame (KlarnaPerformanceModule's counter) never lets the main thread go
 * idle. Here it runs at the next frame of a 60 Hz display, when that much time has passed (the
 * host's wait lets time pass). Layout and drawing are not delayed.
 */
@Implements(Choreographer.class)
public class ShadowDisplayChoreographer extends ShadowPausedChoreographer {
    private static final long FRAME_MS = 16;

    @RealObject private Choreographer choreographer;

    @Implementation
    protected void postFrameCallbackDelayed(Choreographer.FrameCallback callback, long delayMillis) {
        reflector(ChoreographerReflector.class, choreographer).postFrameCallbackDelayed(callback, delayMillis + FRAME_MS);
    }

    @ForType(Choreographer.class)
    interface ChoreographerReflector {
        @Direct
        void postFrameCallbackDelayed(Choreographer.FrameCallback callback, long delayMillis);
    }
}
