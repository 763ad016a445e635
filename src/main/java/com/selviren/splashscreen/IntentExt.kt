/*
 * Helpers that read an Intent's data URI as text and sort it into categories: deep link, funnel
 * id, or a link that should keep the splash screen up longer. Each helper starts from
 * getDataAsString, so an Intent with no data becomes an empty string that matches no pattern.
 */
package com.selviren.splashscreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selviren.propertystorage.PropertyStorage

private val OPF_PATTERN = ".*/opf.*".toRegex()
private val MFA_AUTHENTICATOR_RDL_PATTERN = ".*mfa/authenticator/rdl.*".toRegex()
private val RDL_HANDOVER_PATTERN = ".*/api/mfa_bff/rdl/.*/handover/.*".toRegex()

fun Intent.getDataAsString(): String {
  return data?.toString() ?: ""
}

fun Intent.getFunnelId(): String {
  // An absent funnel_id parameter gives an empty string instead of null.
  return Uri.parse(getDataAsString()).getQueryParameter("funnel_id") ?: ""
}

fun Intent.isDeepLinkIntent(): Boolean {
  // The intent counts as a deep link if its URI contains klarna, then any characters, then ://, or
  // if it has a target_route extra even when its data is null.
  return getDataAsString().contains("klarna.*://".toRegex()) || extras?.containsKey("target_route") == true
}

fun Intent.shouldExtendSplashScreen(context: Context): Boolean {
  // When this stored property is set, the URI checks below are skipped and the splash is always
  // extended.
  val keepColdStartSplashScreenOn = PropertyStorage.getBooleanProperty(context, "keep_cold_start_splash_screen_on")
  if (keepColdStartSplashScreenOn) {
    return true
  }

  val intentString = getDataAsString()
  // OPF deep links
  return (OPF_PATTERN).containsMatchIn(intentString)
    // MFA authenticator deep links
    || (MFA_AUTHENTICATOR_RDL_PATTERN).containsMatchIn(intentString)
    // MFA redirect handover links
    || (RDL_HANDOVER_PATTERN).containsMatchIn(intentString)
}
