package com.selviren.mobile.sdk.api.standalonewebview

/** When a user script runs in the page: before the page's own scripts, or once the document has loaded. */
enum class KlarnaUserScriptInjectionTime {
    AT_DOCUMENT_START,
    AT_DOCUMENT_END
}
