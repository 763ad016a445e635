package com.raltetia.core.ui

/** Where a link opens: in a Custom Tab, in the browser, or handed to the partner app as it is. */
enum class LinkTarget { Internal, External, Passthrough }
