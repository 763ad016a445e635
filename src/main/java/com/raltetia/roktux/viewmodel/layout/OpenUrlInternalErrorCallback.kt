/*
 * Error callback for internal URL opening that first calls handleOpenUrl, as a successful open
 * would, and then reports the throwable through the model's handleError.
 */
package com.raltetia.roktux.viewmodel.layout

/**
 * Callback for handling internal URL navigation errors
 */
class OpenUrlInternalErrorCallback(
    private val model: LayoutViewModel,
    private val urlId: String,
    private val closeOnOpen: Boolean
) : (String, Throwable) -> Unit {
    override fun invoke(urlId: String, throwable: Throwable) = onUrlError(urlId, throwable)

    private fun onUrlError(urlId: String, throwable: Throwable) {
        // this.urlId is the id captured at construction, not the one passed to invoke.
        model.handleOpenUrl(this.urlId, closeOnOpen)
        model.handleError(throwable)
    }
}
