/*
 * URI with an optional title; string constructors parse the text with Uri.parse.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.model

import android.net.Uri

data class WebComponentURL(
  val url: Uri,
  val title: String?,
) {
  constructor(url: Uri) : this(url, null)
  constructor(url: String) : this(Uri.parse(url), null)
  constructor(url: String, title: String) : this(Uri.parse(url), title)

  /**
   * Computed once at construction; it is empty when the URI has no host.
   */
  val host = url.host ?: ""
}
