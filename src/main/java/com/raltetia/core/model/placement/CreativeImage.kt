/*
 * Holds an image's light and dark sources with alt and title texts, each nullable.
 */
package com.raltetia.core.model.placement

data class CreativeImage(val light: String?, val dark: String?, val alt: String?, val title: String?)
