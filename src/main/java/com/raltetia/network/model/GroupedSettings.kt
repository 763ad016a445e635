/*
 * Pairs the unsigned byte values of viewableItems with the transition to use.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupedSettings(val viewableItems: List<UByte>, val transition: Transition)
