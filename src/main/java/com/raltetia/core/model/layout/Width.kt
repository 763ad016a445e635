/*
 * Lists the two width values a layout can carry: WrapContent and FillContent.
 */
package com.raltetia.core.model.layout

enum class Width { WrapContent, FillContent }
