/*
 * Runs ML Kit Latin text recognition on VisionCamera frames and returns the recognized lines with
 * normalized bounding boxes. callback starts at most one recognition at a time, guarded by lock
 * and isProcessing, and frames that arrive while one is running are not recognized. The
 * asynchronous listeners store the outcome in latestResult. The next callback hands that result
 * out once and then resets it to emptyResult.
 */
package com.selviren.scanner.rnvcocr

import android.graphics.Point
import android.graphics.PointF
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import com.fullstory.FS
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.mrousavy.camera.core.FrameInvalidError
import com.mrousavy.camera.frameprocessors.Frame
import com.mrousavy.camera.frameprocessors.FrameProcessorPlugin
import com.mrousavy.camera.frameprocessors.VisionCameraProxy

class RNVisionCameraOcrPlugin(
  proxy: VisionCameraProxy,
  options: Map<String, Any>?
) : FrameProcessorPlugin() {
  private val textRecognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
  /**
   * Built once and shared, so every empty return is this same map with an empty blocks array.
   */
  private val emptyResult: HashMap<String, Any?> = WritableNativeMap().apply {
    putArray("blocks", WritableNativeArray())
  }.toHashMap()
  private val lock = Any()

  @Volatile
  private var latestResult: HashMap<String, Any?> = emptyResult

  @Volatile
  private var isProcessing = false

  @Throws(FrameInvalidError::class)
  override fun callback(frame: Frame, arguments: Map<String, Any>?): HashMap<String, Any?> {
    // The check and the set happen under one lock, so two concurrent callbacks cannot both start a
    // recognition.
    val shouldStartProcessing = synchronized(lock) {
      if (isProcessing) {
        false
      } else {
        isProcessing = true
        true
      }
    }

    if (shouldStartProcessing) {
      val rotationDegrees = frame.imageProxy.imageInfo.rotationDegrees
      val inputImage = InputImage.fromMediaImage(frame.image, rotationDegrees)
      // The listener runs after callback returns, so it uses these copies rather than reading the
      // frame.
      val frameWidth = frame.width
      val frameHeight = frame.height
      // Keeps the camera image open until the complete listener runs.
      frame.incrementRefCount()

      textRecognizer
        .process(inputImage)
        .addOnCompleteListener { task ->
          frame.decrementRefCount()
          synchronized(lock) {
            // Clearing the flag lets the next callback start a new recognition. A failed task, or
            // one that found blank text, stores emptyResult.
            isProcessing = false
            latestResult = if (task.isSuccessful) {
              val result = task.result
              if (result.text.isNotEmpty()) {
                WritableNativeMap().apply {
                  putArray("blocks", buildBlocks(result, frameWidth, frameHeight, rotationDegrees))
                }.toHashMap()
              } else {
                emptyResult
              }
            } else {
              emptyResult
            }
          }
        }
        .addOnFailureListener { exception ->
          synchronized(lock) {
            // When a task fails, the complete listener also runs with an unsuccessful task. This
            // listener resets the same state and additionally logs the exception through FS.
            latestResult = emptyResult
            isProcessing = false
          }
          FS.log_e("RNVisionCameraOcrPlugin", "OCR processing failed", exception)
        }
    }

    // A recognition result is returned only once; later calls get the empty result.
    return synchronized(lock) {
      // The swap happens under the lock, so a stored result is handed to exactly one caller.
      val currentResult = latestResult
      latestResult = emptyResult
      currentResult
    }
  }

  private fun buildBlocks(
    text: Text,
    frameWidth: Int,
    frameHeight: Int,
    rotationDegrees: Int
  ): WritableNativeArray {
    val blocks = WritableNativeArray()
    // Blocks are flattened into lines: each array entry is one line, and the block grouping is not
    // kept.
    for (block in text.textBlocks) {
      for (line in block.lines) {
        val map = WritableNativeMap().apply {
          putString("text", line.text)
          putBoundingBox(line.cornerPoints, frameWidth, frameHeight, rotationDegrees)
        }
        blocks.pushMap(map)
      }
    }
    return blocks
  }

  private fun WritableNativeMap.putBoundingBox(
    cornerPoints: Array<Point>?,
    frameWidth: Int,
    frameHeight: Int,
    rotationDegrees: Int
  ) {
    // A line without corner points gets only its text key.
    val points = cornerPoints ?: return
    // Coordinates are scaled by the frame size before the rotation mapping. For example, (160,
    // 120) in a 640x480 frame becomes (0.25, 0.25), and with 90 degrees that becomes (0.75, 0.25).
    val normalized = points.map {
      PointF(it.x.toFloat() / frameWidth, it.y.toFloat() / frameHeight)
    }.map {
      when (rotationDegrees) {
        90 -> PointF(1f - it.y, it.x)
        180 -> PointF(1f - it.x, 1f - it.y)
        270 -> PointF(it.y, 1f - it.x)
        else -> it
      }
    }

    // Taking the min and max over the corners gives an axis-aligned box that encloses a tilted
    // line.
    val left = normalized.minOf { it.x }
    val top = normalized.minOf { it.y }
    val right = normalized.maxOf { it.x }
    val bottom = normalized.maxOf { it.y }

    putDouble("left", roundNormalized(left.toDouble()))
    putDouble("top", roundNormalized(top.toDouble()))
    putDouble("right", roundNormalized(right.toDouble()))
    putDouble("bottom", roundNormalized(bottom.toDouble()))
  }

  private fun roundNormalized(value: Double): Double {
    val scale = 10_000.0
    // Rounds to four decimals. For example, 0.123456 becomes 1234.56, which rounds to 1235 and
    // then divides back to 0.1235.
    return Math.round(value * scale) / scale
  }
}
