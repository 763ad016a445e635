/*
 * Two height modes: wrap content or fill content.
 */
package com.raltetia.core.model.layout

enum class Height { WrapContent, FillContent }
