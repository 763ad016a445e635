/*
 * Suspend block that asks the model's transformer to transform the response, then shows the offer
 * at the current offerIndex on success or passes the failure to handleError.
 */
package com.raltetia.roktux.viewmodel.layout

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine to transform response data
 */
class TransformResponseCoroutine(
    private val model: LayoutViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.transformer.transformResponse().fold(
            onSuccess = {
                // Once view model has response, it can show offer
                model.showOffer(model.offerIndex)
            },
            onFailure = {
                it?.let { model.handleError(it) }
            }
        )
    }
}
