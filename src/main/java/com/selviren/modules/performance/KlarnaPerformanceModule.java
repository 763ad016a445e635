/*
 * React Native module that reports frame and dropped-frame counts to JavaScript and lets it stop
 * or reset counting. The counter is built, read, stopped and reset only inside runnables posted to
 * the main-thread handler. These run in posting order on one thread, and the Choreographer is the
 * main looper's.
 */
package com.selviren.modules.performance;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class KlarnaPerformanceModule extends ReactContextBaseJavaModule {

    public static final String PERFORMANCE_MODULE = "KlarnaPerformanceModule";

    FpsFrameDataCallback fpsFrameDataCallback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public KlarnaPerformanceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Construction is posted first, so any request queued later on the same handler finds the
        // field set.
        mainHandler.post(() -> {
            fpsFrameDataCallback = new FpsFrameDataCallback(reactContext);
        });
    }

    @ReactMethod
    public void getDroppedFrameMetrics(Promise promise) {
        mainHandler.post(() -> {
        WritableMap droppedData = Arguments.createMap();
        droppedData.putInt("droppedFrame",fpsFrameDataCallback.droppedFrames());
        droppedData.putInt("frames",fpsFrameDataCallback.getFrames());
        // Resolves from the main thread with the keys droppedFrame and frames.
        promise.resolve(droppedData);
        });
    }

    @ReactMethod
    public void stopDroppedFrame()  {
       mainHandler.post(() -> fpsFrameDataCallback.deactivate());
    }

    @ReactMethod
    public void resetDroppedFrame() {
        mainHandler.post(() -> fpsFrameDataCallback.clear());
    }

    @Override
    public String getName() {
        return PERFORMANCE_MODULE;
    }
}
