/*
 * Holds a link's URL and its title, neither of which may be null.
 */
package com.raltetia.core.model.placement

data class CreativeLink(val url: String, val title: String)
