/*
 * Enumerates identity document types for kotlinx.serialization, with NONE carrying its own serial
 * name, and reports through isDefaultOneSided that only passports, visas and travel documents
 * start one-sided.
 */
package com.ixvilix.docv.core.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type of identity document.
 */
@Serializable
enum class DocumentType {
  DRIVERS_LICENSE,
  PASSPORT,
  VISA,
  ID_CARD,
  RESIDENCE_PERMIT,
  MILITARY_ID,
  HEALTH_CARD,
  TRAVEL_DOCUMENT,
  VOTER_ID,
  TAX_ID,
  @SerialName("")
  NONE;

  /**
   * Does the doc by default start in one-sided mode?
   *
   * @return Whether or not the doc is one-sided by default.
   */
  val isDefaultOneSided: Boolean
    get() = this == PASSPORT || this == VISA || this == TRAVEL_DOCUMENT
}
