/*
 * A style block holding only a default, for elements that have no interaction states.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StatelessStylingBlock<T>(val default: T)
