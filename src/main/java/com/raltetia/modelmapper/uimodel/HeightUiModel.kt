package com.raltetia.modelmapper.uimodel

/**
 * Height behavior for a component.
 *
 * Defines how the height of a component is determined.
 */
public sealed class HeightUiModel {
    /**
     * Fixed height.
     *
     * @property value Height value.
     */
    public class Fixed(
        public val value: Float,
    ) : HeightUiModel()

    /**
     * Percentage-based height.
     *
     * @property value Percentage value
     */
    public class Percentage(
        public val value: Float,
    ) : HeightUiModel()

    /**
     * Match the height of the parent container.
     */
    public object MatchParent : HeightUiModel()

    /**
     * Wrap content to fit child components.
     */
    public object WrapContent : HeightUiModel()
}
