/* Stand-in for VisionCamera's frame-processor API (npm only, not served): a native plugin called with each frame. */
package com.mrousavy.camera.frameprocessors;

import com.mrousavy.camera.core.FrameInvalidError;

import java.util.Map;

public abstract class FrameProcessorPlugin {
    public abstract Object callback(Frame frame, Map<String, Object> params) throws FrameInvalidError;
}
