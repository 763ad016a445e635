/*
 * Success callback for internal URL opening that passes the received url id and the stored
 * closeOnOpen flag to the model's handleOpenUrl.
 */
package com.raltetia.roktux.viewmodel.layout

/**
 * Callback for handling internal URL navigation
 */
class OpenUrlInternalCallback(
    private val model: LayoutViewModel,
    private val closeOnOpen: Boolean
) : (String) -> Unit {
    override fun invoke(urlId: String) = model.handleOpenUrl(urlId, closeOnOpen)
}
