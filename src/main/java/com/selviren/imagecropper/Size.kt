package com.selviren.imagecropper

/**
 * An image's width and height in pixels, as read from its header (-1 each when unreadable).
 */
data class Size(val width: Int, val height: Int)
