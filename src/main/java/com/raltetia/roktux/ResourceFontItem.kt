/*
 * Font item located by an integer resource id, with Normal weight and style by default.
 */
package com.raltetia.roktux

class ResourceFontItem(val resId: Int, weight: FontItemWeight = FontItemWeight.Normal, style: FontItemStyle = FontItemStyle.Normal) : FontItem(weight, style)
