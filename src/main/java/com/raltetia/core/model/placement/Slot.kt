/*
 * Holds a slot's instance guid and token with an offer that may be absent.
 */
package com.raltetia.core.model.placement

data class Slot(val instanceGuid: String, val token: String, val offer: Offer?)
