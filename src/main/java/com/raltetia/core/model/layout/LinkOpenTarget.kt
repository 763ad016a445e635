/*
 * Where a link opens: internally, externally, or passed through.
 */
package com.raltetia.core.model.layout

enum class LinkOpenTarget { Internally, Externally, Passthrough }
