package com.ixvilix.docv.core.ui

/**
 * Internal document country and jurisdiction container.
 *
 * @property country The localized country name.
 * @property jurisdiction The state or province.
 */
data class DocumentRegion(
  var country: String,
  var jurisdiction: String
)
