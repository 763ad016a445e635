package com.selviren.mobile.sdk.core.analytics.model.payload.standalonewebview

/** How a standalone web view was asked to load a URL. */
enum class LoadURLMethod {
    LOAD_URL,
    POST_URL
}
