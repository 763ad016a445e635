/* Stand-in for VisionCamera's frame-processor API (npm only, not served): what plugins get from the camera module. */
package com.mrousavy.camera.frameprocessors;

import com.facebook.react.bridge.ReactApplicationContext;

public class VisionCameraProxy {
    private final ReactApplicationContext context;

    public VisionCameraProxy(ReactApplicationContext context) { this.context = context; }
}
