/*
 * Ties a campaign id to a creative layout; a SlotLayout holds one or none.
 */
package com.raltetia.core.model.placement

data class OfferLayout(val campaignId: String, val creative: CreativeLayout)
