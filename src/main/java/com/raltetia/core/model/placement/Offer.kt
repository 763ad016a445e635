/*
 * Ties a campaign id to its creative; a Slot holds one or none.
 */
package com.raltetia.core.model.placement

data class Offer(val campaignId: String, val creative: Creative)
