/*
 * Carries a fade-in duration that kotlinx.serialization decodes as a plain integer.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class FadeInTransitionSettings(
    val duration: Int
)
