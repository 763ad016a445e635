package com.raltetia.modelmapper.uimodel

/**
 * Settings for layout behavior.
 *
 * @property closeOnComplete Whether to close the layout automatically after completion.
 */
public data class LayoutSettings(
    val closeOnComplete: Boolean,
)
