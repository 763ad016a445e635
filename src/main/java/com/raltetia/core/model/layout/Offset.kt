/*
 * An x and y shift in whole numbers, used by the spacing and shadow models.
 */
package com.raltetia.core.model.layout

data class Offset(val x: Int, val y: Int)
