/*
 * Exposes the stored loyalty identifiers as a Flow that re-emits whenever the preferences change,
 * decoding the saved JSON string with the injected parser.
 */
package com.selviren.homewidget.loyaltyidentifiers.data

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import com.selviren.datastorage.DataStorageManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class LoyaltyIdentifierDataStore(
    private val context: Context,
    private val jsonParser: LoyaltyIdentifiersJsonParser,
) {

    /**
     * A missing key yields an empty list, unknown identifiers are dropped, and a fresh AddCard is
     * always appended last, so two stored cards plus one unknown emit three items; a malformed
     * string makes parse throw inside the flow.
     */
    fun loyaltyIdentifiersFlow(): Flow<List<LoyaltyIdentifier>> =
        DataStorageManager.getDataStorePreferences(context)
            .data
            .map { it[stringPreferencesKey("loyalty-cards/loyalty-identifiers-storage")] }
            .map { jsonString -> jsonString?.let { jsonParser.parse(it) } ?: emptyList() }
            .map { loyaltyCardList ->
                loyaltyCardList.filter { it !is LoyaltyIdentifier.UnknownIdentifier } + LoyaltyIdentifier.AddCard()
            }
}
