package com.raltetia.modelmapper.uimodel

/**
 * Entry transition for component appearance.
 */
public sealed class InUiTransition {
    /**
     * Fade-in animation.
     *
     * @property duration Animation duration.
     */
    public data class FadeInTransition(
        public val duration: Int,
    ) : InUiTransition()
}
