/*
 * Alignment choices carry biases -1f, 0f and 1f, while Stretch sits outside that range at 2f.
 */
package com.raltetia.modelmapper.uimodel

sealed class AlignmentUiModel(val bias: Float) {
    object Start : AlignmentUiModel(-1f)
    object Center : AlignmentUiModel(0f)
    object End : AlignmentUiModel(1f)
    object Stretch : AlignmentUiModel(2f)
}
