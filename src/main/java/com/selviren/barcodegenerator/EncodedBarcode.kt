/*
 * Holds a barcode as a width-by-height grid of on/off modules stored row by row in a BitSet.
 * Single cells are read or set through get and set, and rectangular blocks through isAreaSet,
 * setArea and unsetArea; the view uses these to break the grid into rectangles. Every coordinate
 * is bounds-checked first. Equality and hash depend only on the dimensions and the bits.
 */
package com.selviren.barcodegenerator

import java.util.BitSet

class EncodedBarcode(val width: Int, val height: Int, val content: BitSet) {
  operator fun get(x: Int, y: Int): Boolean = content[getInternalPos(x, y)]

  /**
   * The bounds are inclusive on both ends. The method returns false at the first clear cell; if
   * left > right or top > bottom, no cell is checked and it returns true.
   */
  fun isAreaSet(left: Int, top: Int, right: Int, bottom: Int): Boolean {
    for (x in left..right) {
      for (y in top..bottom) {
        if (!get(x, y)) return false
      }
    }
    return true
  }

  fun unsetArea(left: Int, top: Int, right: Int, bottom: Int) {
    for (x in left..right) {
      for (y in top..bottom) {
        content.clear(getInternalPos(x, y))
      }
    }
  }

  fun setArea(left: Int, top: Int, right: Int, bottom: Int) {
    for (x in left..right) {
      for (y in top..bottom) {
        content.set(getInternalPos(x, y))
      }
    }
  }

  fun set(x: Int, y: Int) {
    content.set(getInternalPos(x, y))
  }

  private fun getInternalPos(x: Int, y: Int): Int {
    if (x < 0 || x >= width || y < 0 || y >= height) {
      throw IndexOutOfBoundsException("Invalid index ${x}x$y, dimensions are ${width}x$height")
    }
    // The index is row-major: in a grid 5 wide, cell (2, 3) is bit 2 + 3 * 5 = 17.
    return x + (y * width)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass !== other?.javaClass) return false

    other as EncodedBarcode

    if (width != other.width) return false
    if (height != other.height) return false
    if (content != other.content) return false

    return true
  }

  override fun hashCode(): Int {
    var result = width
    result = 31 * result + height
    result = 31 * result + content.hashCode()
    return result
  }
}
