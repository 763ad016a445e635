/*
 * Serializable holder for a row's list of styling blocks typed with RowStyle, stored under the key
 * own.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RowElements(val own: List<BasicStateStylingBlock<RowStyle>>)
