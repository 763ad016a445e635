/*
 * Whether an animated part of a layout is showing or hiding.
 */
package com.raltetia.roktux.utils

enum class AnimationState { Show, Hide }
