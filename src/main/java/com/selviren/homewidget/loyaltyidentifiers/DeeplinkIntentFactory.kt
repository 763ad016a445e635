/*
 * Builds the intent a widget card fires when tapped. The deep-link scheme depends on the running
 * app's package name, and the path depends on the card's subtype. The URI targets the main
 * activity by class name.
 */
package com.selviren.homewidget.loyaltyidentifiers

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selviren.homewidget.loyaltyidentifiers.data.LoyaltyIdentifier

/**
 * Any package name not listed falls back to the last scheme.
 */
fun getDeeplinkScheme(context: Context): String = when (context.packageName) {
    "net.klarna.app.staging" -> "klarnastaging://"
    "net.klarna.app.oneoff" -> "klarnaoneoff://"
    "net.klarna.app.yellow" -> "klarnayellow://"
    "com.selviren" -> "klarna://"
    else -> "klarnadev://"
}

fun createDeepLinkIntent(context: Context, card: LoyaltyIdentifier): Intent {
    val deeplinkScheme = getDeeplinkScheme(context)
    // The when covers every subtype, so a new LoyaltyIdentifier subtype will not compile until it
    // is handled here; UnknownIdentifier yields no URI, leaving the intent's data null.
    val url = when (card) {
        is LoyaltyIdentifier.AddCard ->
            "${deeplinkScheme}loyalty-cards-v2/provider-list?displaySource=widget"

        is LoyaltyIdentifier.CustomCard ->
            "${deeplinkScheme}wallet-home-v2/loyalty-cards-v2/loyalty-card-widget/${card.loyaltyCardId}?displaySource=widget"

        is LoyaltyIdentifier.CustomPhoneNumberCard ->
            "${deeplinkScheme}wallet-home-v2/loyalty-cards-v2/phone-number-widget/${card.phoneNumberKrn}?displaySource=widget"

        is LoyaltyIdentifier.PredefinedProviderCard ->
            "${deeplinkScheme}wallet-home-v2/loyalty-cards-v2/loyalty-card-widget/${card.loyaltyCardId}?displaySource=widget"

        is LoyaltyIdentifier.PredefinedProviderPhoneNumberCard ->
            "${deeplinkScheme}wallet-home-v2/loyalty-cards-v2/phone-number-widget/${card.phoneNumberKrn}?displaySource=widget"

        is LoyaltyIdentifier.UnknownIdentifier -> null
    }?.let { Uri.parse(it) }
    // The activity class is looked up by name at runtime, so Class.forName throws if it is absent;
    // CLEAR_TOP reuses an existing instance instead of stacking a new one.
    return Intent(context, Class.forName("com.selviren.MainActivity")).apply {
        action = Intent.ACTION_VIEW
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        data = url
    }
}
