/*
 * The legacy placements SDK's models of a placement response. They are the core's placement models, field for field
 * (RoktLegacyMapper copies one into the other), so they stand here under the names the legacy SDK gives them.
 */
package com.raltetia.roktsdk.internal.api.models

typealias PlacementContext = com.raltetia.core.model.placement.PlacementContext
typealias Placement = com.raltetia.core.model.placement.Placement
typealias Slot = com.raltetia.core.model.placement.Slot
typealias Offer = com.raltetia.core.model.placement.Offer
typealias Creative = com.raltetia.core.model.placement.Creative
typealias ResponseOption = com.raltetia.core.model.placement.ResponseOption
typealias SignalType = com.raltetia.core.model.placement.SignalType
typealias Action = com.raltetia.core.model.placement.Action
typealias PlacementLayoutCode = com.raltetia.core.model.placement.PlacementLayoutCode
