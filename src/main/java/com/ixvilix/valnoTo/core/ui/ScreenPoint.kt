/*
 * A serializable point made of float x and y coordinates.
 */
package com.ixvilix.valnoTo.core.ui

import kotlinx.serialization.Serializable

@Serializable
data class ScreenPoint(val x: Float, val y: Float)
