/*
 * Lists the five overflow modes: Visible, Hidden, Clip, Scroll and Auto.
 */
package com.raltetia.core.uimodel

enum class OverflowUiModel { Visible, Hidden, Clip, Scroll, Auto }
