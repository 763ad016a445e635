/*
 * Pairs a MerchantData payload with the URL string it belongs to as one BrowserEvent.
 */
package com.selviren.klarnabrowser.features.events

import com.selviren.klarnabrowser.features.repository.data.MerchantData

data class OnNativeUrlAssessmentResult(val merchantDataPayload: MerchantData, val url: String) : BrowserEvent
