package com.raltetia.core.model.layout

/** How offers change: fade the old one out and the new one in, each over its duration in ms. */
sealed class TransitionModel {
    data class FadeInOut(val inDuration: Int, val outDuration: Int) : TransitionModel()
}
