/*
 * Holds current and total offer counts, breakpoints and viewable items.
 */
package com.raltetia.core.uimodel

class ComponentState(val currentOffer: Int, val totalOffer: Int, val breakpoints: List<Int> = mutableListOf(), var viewableItems: List<Int>)
