/* Stand-in for VisionCamera's frame-processor API (npm only, not served): a frame that is no longer valid. */
package com.mrousavy.camera.core;

public class FrameInvalidError extends Exception {
    public FrameInvalidError() { super("Trying to access an already closed Frame!"); }
}
