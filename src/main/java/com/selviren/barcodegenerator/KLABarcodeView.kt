/*
 * A custom Android View that encodes a string in a chosen format with ZxingBarcodeGenerator and
 * draws the resulting module grid as filled black rectangles. The content and format are set
 * first; generateBarcode then merges the grid into rectangles, looks up the format's quiet zone
 * and recomputes the integer pixel scales and the drawing bounds. onMeasure sizes the view from
 * the module counts, onSizeChanged recomputes the scales for the real size, and onDraw paints the
 * cached rectangles inside bcBounds. If those bounds are smaller than the grid, onDraw shrinks the
 * canvas to fit.
 */
package com.selviren.barcodegenerator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat

import com.fullstory.FS

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class KLABarcodeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
  companion object {
    private const val LOG_TAG = "BarcodeView"
    /**
     * Caps the horizontal scale so the drawn width stays within 2.1 inches. Under an UNSPECIFIED
     * width spec it also sets the measured width.
     */
    private const val BC_MAX_WIDTH_INCHES = 2.1f
    /**
     * For 1D formats, the target height is this fraction of the width, both in onMeasure and when
     * updateDimensions caps the vertical scale.
     */
    private const val WIDTH_TO_HEIGHT_RATIO_1D_BARCODE = 0.4f
  }

  /**
   * Read once when the view is constructed and passed to GravityCompat.apply, so relative gravity
   * resolves against this direction.
   */
  private val currentLayoutDirection: Int = ViewCompat.getLayoutDirection(this)
  private val bcPaint = Paint()
  private var barcodeContent: String? = null
  private var bcFormat: BarcodeFormat? = null
  /**
   * bcWidth and bcHeight count modules in the encoded grid; scaleHorizontal and scaleVertical are
   * whole pixels per module.
   */
  private var bcWidth: Int = 1
  private var bcHeight: Int = 1
  private var scaleHorizontal: Int = 1
  private var scaleVertical: Int = 1
  private var bcGravity: Int = Gravity.CENTER
  private var is2dBarcode: Boolean = false
  /**
   * This is the quiet zone in modules per side. It is added on both sides horizontally, but
   * vertically only for 2D formats.
   */
  private var bcWhiteSpace: Int = 0
  private var viewW: Int = 1
  private var viewH: Int = 1
  /**
   * The pixel box inside the view where the barcode is drawn. updateDimensions fills it through
   * GravityCompat.apply, and onDraw uses it for the translation and the fit check.
   */
  private val bcBounds = Rect()

  // this is kind of a memoization here
  private var bcSquares: Array<Rect> = arrayOf()
  /**
   * When null, the vertical scale is limited only by the view height.
   */
  private var bcMaxHeightInches: Float? = null

  init {
    // set a sane default
    @ColorInt val initialBackgroundColor = Color.WHITE
    setBackgroundColor(initialBackgroundColor)
  }

  fun setBarcodeContent(content: String) {
    barcodeContent = content
  }

  /**
   * The search is linear over typeName. A string that matches nothing sets bcFormat to null, so
   * generateBarcode does nothing until a matching format arrives.
   */
  fun setBarcodeFormat(format: String) {
    var barcodeFormat: BarcodeFormat? = null;
    for (enum in BarcodeFormat.values()) {
      if (enum.typeName == format) {
        barcodeFormat = enum
        break
      }
    }
    bcFormat = barcodeFormat
  }

  /**
   * Does nothing unless both content and format are set, or if the generator returns null. In
   * those cases the previous rectangles and scales stay in place.
   */
  fun generateBarcode() {
    val bcFormat = this.bcFormat
    val barcodeContent = this.barcodeContent
    if (bcFormat != null && barcodeContent != null) {
      val generator = ZxingBarcodeGenerator()
      val encodedBarcode: EncodedBarcode? = generator.generateBarcode(barcodeContent, bcFormat)
      encodedBarcode?.let {
        bcWidth = encodedBarcode.width
        bcHeight = encodedBarcode.height
        // These fields must be assigned before updateDimensions, because the scaling and padding
        // helpers read them.
        is2dBarcode = is2D(bcFormat)
        bcWhiteSpace = getWhiteSpace(bcFormat)

        bcSquares = asRects(encodedBarcode)
        updateDimensions()
        // requestLayout is needed as well as invalidate, since onMeasure's desired size depends on
        // the module counts.
        invalidate() // force redraw
        requestLayout()
      }
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    viewW = w
    viewH = h
    // Recomputes the scales and bcBounds for the new size.
    updateDimensions()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // Bar opacity follows the view's alpha: an alpha of 0.5 gives shade 127, so bars are painted
    // black at alpha 127.
    val shade = (255f * alpha).toInt()
    val color = ColorUtils.setAlphaComponent(Color.BLACK, shade)
    bcPaint.color = color
    canvas.save()

    canvas.translate(bcBounds.left.toFloat(), bcBounds.top.toFloat())

    // The check compares the bounds against the unscaled module counts. If the bounds are smaller,
    // the canvas is scaled so the scaled grid maps onto them. Example: 95 modules at scale 1 in 80
    // px bounds gives an x-scale of 80/95, about 0.84.
    if (bcBounds.width() >= bcWidth && bcBounds.height() >= bcHeight) {
      drawBarcode(canvas, scaleHorizontal, scaleVertical)
    } else {
      val newHorizontalScale =
        bcBounds.width().toFloat() / (bcWidth * scaleHorizontal)
      val newVerticalScale =
        bcBounds.height().toFloat() / (bcHeight * scaleVertical)
      canvas.scale(newHorizontalScale, newVerticalScale)
      drawBarcode(canvas, scaleHorizontal, scaleVertical)
    }

    canvas.restore()
  }

  /**
   * AT_MOST and EXACTLY widths take the parent's size. Height is the width times the aspect ratio
   * (the grid's own for 2D, 0.4 for 1D) plus vertical padding, rounded up. Example: a 1D barcode
   * with w 400 and no padding wants ceil(160) = 160, and an AT_MOST limit of 120 gives 120.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val wMode = MeasureSpec.getMode(widthMeasureSpec)
    var parentW = MeasureSpec.getSize(widthMeasureSpec)
    val hMode = MeasureSpec.getMode(heightMeasureSpec)
    var parentH = MeasureSpec.getSize(heightMeasureSpec)

    val w: Int
    val h: Int

    w = when (wMode) {
      MeasureSpec.AT_MOST -> parentW
      MeasureSpec.EXACTLY -> parentW
      MeasureSpec.UNSPECIFIED -> {
        // Uses the largest whole scale that fits in 2.1 inches. At 160 dpi that is 336 px, so a
        // 25-module grid gets scale 13 and 325 px, plus the larger of 4*2*13 = 104 and the view's
        // padding for a 4-module quiet zone.
        val newScale = floor(
          inchToPixels(
            BC_MAX_WIDTH_INCHES
          ).toFloat() / bcWidth
        )
          .toInt()
        bcWidth * newScale + getHorizontalPadding(newScale)
      }
      else -> throw IllegalArgumentException("not one of the allowed MeasureSpec $wMode")
    }

    // This scale is used only to size the vertical padding in the desired height.
    val newScale = getHorizontalScaling(w)
    val aspectRatio =
      if (is2dBarcode) bcHeight.toFloat() / bcWidth.toFloat() else WIDTH_TO_HEIGHT_RATIO_1D_BARCODE
    val desiredHeight = ceil(
      (w * aspectRatio + getVerticalPadding(newScale)).toDouble()
    )
      .toInt()

    h = when (hMode) {
      MeasureSpec.EXACTLY -> parentH
      MeasureSpec.UNSPECIFIED -> desiredHeight
      MeasureSpec.AT_MOST -> min(desiredHeight, parentH)
      else -> throw IllegalArgumentException("not one of the allowed MeasureSpec: $hMode")
    }

    setMeasuredDimension(w, h)
  }

  /**
   * Rectangles are in module units and are multiplied by the integer scales. Any extra shrinking
   * comes from the canvas scale set in onDraw.
   */
  private fun drawBarcode(c: Canvas, scaleHorizontal: Int, scaleVertical: Int) {
    for (bcSquare in bcSquares) {
      val scaleLine =
        if (isShorterSegment(bcFormat, bcSquare.left)) 0.9f else 1f
      c.drawRect(
        (bcSquare.left * scaleHorizontal).toFloat(),
        (bcSquare.top * scaleVertical).toFloat(),
        (bcSquare.right * scaleHorizontal).toFloat(),
        bcSquare.bottom * scaleVertical * scaleLine,
        bcPaint
      )
    }
  }

  /**
   * i is a rectangle's left column in modules. For EAN_13, columns 0-3, 45-48 and 92-95 keep full
   * length, so a bar starting at column 46 is full height and one at column 10 is shortened. Every
   * other format returns false.
   */
  private fun isShorterSegment(barcodeFormat: BarcodeFormat?, i: Int): Boolean {
    return if (barcodeFormat == BarcodeFormat.EAN_13) {
      // 4 characters:
      if (i in 0..3) {
        return false
      }
      if (i in 45..48) {
        return false
      }
      if (i in 92..95) {
        return false
      }
      true
    } else {
      false
    }
  }

  /**
   * For 2D formats, the smaller scale is used on both axes so modules stay square. For 1D formats,
   * the vertical scale is capped so the height is about 0.4 of the scaled width. Example: 95
   * modules at scale 3 gives ceil(114) = 114 px, so a grid one module tall gets vertical scale at
   * most 114.
   */
  private fun updateDimensions() {
    scaleHorizontal = getHorizontalScaling(viewW)
    scaleVertical = getVerticalScaling(viewH)

    if (is2dBarcode) {
      // keep the ratios square on a 2d barcode
      scaleVertical = min(scaleHorizontal, scaleVertical)
      scaleHorizontal = scaleVertical
    } else {
      val newVerticalScaleWithOriginalHeightRatio = ceil(
        (bcWidth.toFloat() * scaleHorizontal
            * WIDTH_TO_HEIGHT_RATIO_1D_BARCODE)
      )
        .toInt()
      val expectedNewScaleVertical =
        floor(newVerticalScaleWithOriginalHeightRatio.toFloat() / bcHeight).toInt()
      scaleVertical = min(expectedNewScaleVertical, scaleVertical)
    }

    var newBcW = bcWidth * scaleHorizontal
    var newBcH = bcHeight * scaleVertical

    // at scale 1, shrink the barcode to the available space if it does not fit
    if (scaleHorizontal == 1 && bcWidth * scaleHorizontal > viewW - getHorizontalPadding(
        scaleHorizontal
      )
    ) {
      newBcW = viewW - getHorizontalPadding(scaleHorizontal)
    }
    if (scaleVertical == 1 && bcHeight * scaleVertical > viewH - getVerticalPadding(
        scaleHorizontal
      )
    ) {
      newBcH = viewH - getVerticalPadding(scaleHorizontal)
    }

    // The usable space is the view minus half the padding on each side. GravityCompat.apply places
    // the newBcW by newBcH box inside it (centered by default) and writes the result into
    // bcBounds.
    val viewableSpace = Rect()
    viewableSpace.left = getHorizontalPadding(scaleHorizontal) / 2
    viewableSpace.right = viewW - getHorizontalPadding(scaleHorizontal) / 2
    viewableSpace.top = getVerticalPadding(scaleVertical) / 2
    viewableSpace.bottom = viewH - getVerticalPadding(scaleVertical) / 2

    GravityCompat.apply(
      bcGravity, newBcW, newBcH,
      viewableSpace, bcBounds, currentLayoutDirection
    )

    FS.log_d(
      LOG_TAG, "::updateDimensions: new dimensions: "
              + viewableSpace + ", scale " + scaleHorizontal + ", " + scaleVertical
    )
  }

  /**
   * Starts from floor(dimension / (bcWidth + 2 * quiet zone)), never below 1. It then steps down
   * while the scaled width plus padding exceeds the dimension, and again while the scaled width
   * exceeds 2.1 inches. Example: 95 modules with an 11-module quiet zone in 400 px gives
   * floor(400/117) = 3, and 285 + 66 = 351 fits.
   */
  private fun getHorizontalScaling(dimension: Int): Int {
    var scaleHorizontal = max(
      1.0, floor(
        dimension.toDouble()
                / (bcWidth + bcWhiteSpace * 2).toDouble()
      )
    )
      .toInt()
    while (scaleHorizontal > 1 && bcWidth * scaleHorizontal + getHorizontalPadding(scaleHorizontal) > dimension) {
      scaleHorizontal--
    }
    while (scaleHorizontal > 1 && bcWidth * scaleHorizontal > inchToPixels(
        BC_MAX_WIDTH_INCHES
      )
    ) {
      scaleHorizontal--
    }
    return scaleHorizontal
  }

  /**
   * Mirrors the horizontal rule, but the quiet zone counts only for 2D formats. The inch cap
   * applies only once setBarcodeMaximumHeight has been called, and the result never drops below 1.
   */
  private fun getVerticalScaling(dimension: Int): Int {
    val scaleVertical = max(
      1.0, floor(
        dimension.toDouble()
                / (bcHeight + (if (is2dBarcode) bcWhiteSpace * 2 else 0)).toDouble()
      )
    )
      .toInt()
    var newHeight = scaleVertical
    while (newHeight > 1 && bcHeight * newHeight + getVerticalPadding(newHeight) > dimension) {
      newHeight--
    }
    val bcMaxH = bcMaxHeightInches
    if (bcMaxH != null) {
      while (newHeight > 1 && bcHeight * newHeight > inchToPixels(bcMaxH)) {
        newHeight--
      }
    }
    return newHeight
  }

  /**
   * The scaled quiet zone and the view's own padding are not added together; the larger one wins.
   * Example: 4 modules at scale 5 gives 40, against padding of 16 + 16 = 32, so the result is 40.
   */
  private fun getHorizontalPadding(scale: Int): Int {
    return max(bcWhiteSpace * 2 * scale, paddingLeft + paddingRight)
  }

  /**
   * 1D formats get no vertical quiet zone, so only the view's padding counts.
   */
  private fun getVerticalPadding(scale: Int): Int {
    val scaledPaddingVertical = if (is2dBarcode) bcWhiteSpace * 2 * scale else 0
    return max(
      scaledPaddingVertical,
      paddingTop + paddingBottom
    )
  }

  /**
   * Averages the x and y DPI and rounds up: 2.1 inches at 420 dpi gives 882 px.
   */
  private fun inchToPixels(inch: Float): Int {
    val metrics = resources.displayMetrics

    val averageDpi = (metrics.xdpi + metrics.ydpi) / 2f
    return ceil((inch * averageDpi).toDouble()).toInt()
  }

  /**
   * The height is in inches and takes effect at once. The cap can only lower the vertical scale,
   * and never below 1.
   */
  fun setBarcodeMaximumHeight(height: Float) {
    bcMaxHeightInches = height
    updateDimensions()
    invalidate()
    requestLayout()
  }

  /**
   * Greedily splits the set cells into rectangles. The grid is scanned column by column, top to
   * bottom. At each set cell a block grows alternately one column right and one row down while the
   * whole block stays set. The block is then recorded and cleared, so no cell is covered twice.
   * Example: a solid bar 3 columns wide and 50 tall becomes one Rect instead of 150 cells.
   */
  private fun asRects(matrix: EncodedBarcode): Array<Rect> {
    val rects: MutableList<Rect> = java.util.ArrayList()
    val w = matrix.width
    val h = matrix.height

    // BitSet.get(from, to) returns a new BitSet, so the clearing below changes only this copy, and
    // bits past width*height are dropped.
    val prunedContent = matrix.content.get(0, matrix.width * matrix.height)
    val verifyMatrix = EncodedBarcode(w, h, prunedContent)

    var currentX: Int
    var currentY: Int

    for (x in 0 until verifyMatrix.width) {
      for (y in 0 until verifyMatrix.height) {
        if (verifyMatrix[x, y]) { // begin searching
          currentX = 0
          currentY = 0

          var canGoRight = true
          var canGoDown = true
          while (canGoRight || canGoDown) {
            // Each direction stops for good at its first failed check or at the grid edge, and the
            // loop ends when both have stopped.
            if (canGoRight && (x + currentX + 1 < verifyMatrix.width)) {
              canGoRight =
                verifyMatrix.isAreaSet(x, y, x + currentX + 1, y + currentY)
              if (canGoRight) {
                currentX++
              }
            } else {
              canGoRight = false
            }
            if (canGoDown && (y + currentY + 1 < verifyMatrix.height)) {
              canGoDown =
                verifyMatrix.isAreaSet(x, y, x + currentX, y + currentY + 1)
              if (canGoDown) {
                currentY++
              }
            } else {
              canGoDown = false
            }
          }

          val isolatedSquareEndX = x + currentX
          val isolatedSquareEndY = y + currentY
          // Rect's right and bottom are exclusive, hence the +1.
          rects.add(Rect(x, y, isolatedSquareEndX + 1, isolatedSquareEndY + 1))

          // we've found a rect, clear it out of the matrix and continue searching
          verifyMatrix.unsetArea(x, y, isolatedSquareEndX, isolatedSquareEndY)
        }
      }
    }

    return rects.toTypedArray<Rect>()
  }

  /**
   * PDF_417 and the RSS/DataBar formats count as 2D here, which gives them square modules and a
   * vertical quiet zone.
   */
  private fun is2D(format: BarcodeFormat): Boolean {
    return when (format) {
      BarcodeFormat.EAN_13, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.GS1_128, BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODABAR, BarcodeFormat.UNKNOWN -> false
      BarcodeFormat.AZTEC, BarcodeFormat.DATA_MATRIX, BarcodeFormat.QR_CODE, BarcodeFormat.PDF_417, BarcodeFormat.RSS_DATABAR, BarcodeFormat.RSS_DATABAR_LIMITED, BarcodeFormat.RSS_DATABAR_EXPANDED -> true
    }
  }

  /**
   * Quiet zone in modules per side. A value of 0 leaves only the view's padding around the
   * barcode.
   */
  private fun getWhiteSpace(format: BarcodeFormat): Int {
    return when (format) {
      BarcodeFormat.EAN_13 -> 11
      BarcodeFormat.AZTEC -> 2
      BarcodeFormat.DATA_MATRIX -> 2
      BarcodeFormat.QR_CODE -> 4
      BarcodeFormat.PDF_417 -> 6
      BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.GS1_128, BarcodeFormat.ITF -> 10
      BarcodeFormat.EAN_8 -> 7
      BarcodeFormat.UPC_A, BarcodeFormat.UPC_E -> 9
      BarcodeFormat.RSS_DATABAR, BarcodeFormat.RSS_DATABAR_LIMITED, BarcodeFormat.RSS_DATABAR_EXPANDED -> 0
      BarcodeFormat.CODABAR -> 10
      BarcodeFormat.UNKNOWN -> 0
    }
  }
}
