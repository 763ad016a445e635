/*
 * Groups three required strings: a tag id, a page instance guid and a token.
 */
package com.raltetia.core.model.placement

data class PlacementContext(val roktTagId: String, val pageInstanceGuid: String, val token: String)
