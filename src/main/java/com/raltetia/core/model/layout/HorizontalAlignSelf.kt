/*
 * A child's own horizontal alignment: start, center or end.
 */
package com.raltetia.core.model.layout

enum class HorizontalAlignSelf { Start, Center, End }
