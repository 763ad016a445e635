/*
 * Font item located by a string path, with Normal weight and style by default.
 */
package com.raltetia.roktux

class AssetFontItem(val path: String, weight: FontItemWeight = FontItemWeight.Normal, style: FontItemStyle = FontItemStyle.Normal) : FontItem(weight, style)
