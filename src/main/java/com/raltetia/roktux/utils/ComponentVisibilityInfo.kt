package com.raltetia.roktux.utils

/**
 * Groups three flags telling whether a component is visible, obscured or incorrectly sized.
 */
internal data class ComponentVisibilityInfo(
    val visible: Boolean,
    val obscured: Boolean,
    val incorrectlySized: Boolean,
)
