/*
 * Lists the three vertical alignment values: Top, Center and Bottom.
 */
package com.raltetia.core.model.layout

enum class VerticalAlignSelf { Top, Center, Bottom }
