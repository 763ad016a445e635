/*
 * Carries a fade-out duration that kotlinx.serialization decodes as a plain integer.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class FadeOutTransitionSettings(
    val duration: Int
)
