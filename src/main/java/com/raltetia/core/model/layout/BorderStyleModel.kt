/*
 * Whether a border is drawn solid or dashed.
 */
package com.raltetia.core.model.layout

enum class BorderStyleModel { Solid, Dashed }
