/*
 * A style for the default state and, where the schema gives one, the pressed state.
 */
package com.raltetia.modelmapper.uimodel

import androidx.compose.runtime.Immutable

@Immutable
data class StateBlock<T>(val default: T, val pressed: T? = null)
