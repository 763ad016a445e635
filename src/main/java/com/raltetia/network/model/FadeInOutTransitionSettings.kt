/*
 * Durations of the fade, given separately for fading in and fading out.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FadeInOutTransitionSettings(val inDuration: Int, val outDuration: Int)
