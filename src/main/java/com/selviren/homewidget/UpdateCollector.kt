/*
 * Acts as the flow collector for stored loyalty identifiers and re-renders the widgets on every
 * emitted list.
 */
package com.selviren.homewidget

import androidx.glance.appwidget.updateAll
import com.selviren.homewidget.loyaltyidentifiers.LoyaltyIdentifiersWidgetContent
import com.selviren.homewidget.loyaltyidentifiers.data.LoyaltyIdentifier
import kotlinx.coroutines.flow.FlowCollector

// Refreshes all loyalty identifier widgets whenever the stored identifiers change.
class UpdateCollector(private val module: HomeWidgetModule) : FlowCollector<List<LoyaltyIdentifier>>  {

    override suspend fun emit(value: List<LoyaltyIdentifier>) {
        update(value)
    }

    suspend fun update(list: List<LoyaltyIdentifier>) {
        // Glance's updateAll re-renders every placed instance of this widget type.
        LoyaltyIdentifiersWidgetContent().updateAll(module.reactContext)
    }
}
