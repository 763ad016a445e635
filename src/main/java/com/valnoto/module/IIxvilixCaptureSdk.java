/*
 * Declares the bridge calls for a camera capture flow. Each view-bound call takes a viewId naming
 * the camera view, and most calls report their outcome through a React Native Promise rather than
 * a return value.
 */
package com.valnoto.module;

import com.facebook.react.bridge.Promise;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public interface IIxvilixCaptureSdk {
  void initialize(@NotNull java.lang.String key, boolean debug, @NotNull Promise promise);
  /**
   * Callers must handle JSONException, which is the only checked exception declared in this
   * interface.
   */
  void createCameraComponent(@NotNull java.lang.String viewId, @NotNull Promise promise) throws JSONException;
  void captureLatestFrame(@NotNull java.lang.String viewId, @NotNull Promise promise);
  void acceptImage(@NotNull java.lang.String viewId, @NotNull Promise promise);
  void verifyImage(@NotNull java.lang.String viewId, @NotNull Promise promise);
  void resumeCamera(@NotNull java.lang.String viewId);
  /**
   * Takes a feedbackId where startFeedbackPromise takes a Promise.
   */
  void startFeedbackCallback(@NotNull java.lang.String viewId, @NotNull java.lang.String feedbackId);
  void startFeedbackPromise(@NotNull java.lang.String viewId, @NotNull Promise promise);
  void stopFeedback(@NotNull java.lang.String viewId, @NotNull Promise promise);
  void onFeedbackState(@NotNull java.lang.String data);
  void submitTransaction(@NotNull Promise promise);
}
