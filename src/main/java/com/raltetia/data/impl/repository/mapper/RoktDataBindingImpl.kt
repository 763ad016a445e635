/*
 * Binds layout values to offer data. String values are resolved through PlaceholderReplacer, and
 * typed models are looked up by key in the offer's creative.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.placement.CreativeImage
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.core.model.placement.ResponseOption
import com.raltetia.data.api.RoktDataBinding
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RoktDataBindingImpl @Inject constructor(
) : RoktDataBinding {

    /**
     * A new PlaceholderReplacer is built for each call, and the class keeps no fields between
     * calls.
     */
    override fun bindValue(
        value: String,
        contextKey: String?,
        offer: OfferLayout?,
    ): BindData = PlaceholderReplacer(value, contextKey, offer).bindData()

    override fun <T> bindModel(
        inputKey: String,
        clazz: Class<T>,
        offer: OfferLayout?,
    ): T? {
        val creative = offer?.creative
        // Only ResponseOption and CreativeImage are looked up. Any other class, a null offer or
        // creative, or a missing key yields null. The cast is unchecked, so the result relies on
        // clazz matching T.
        return when (clazz) {
            ResponseOption::class.java -> creative?.responseOptions?.get(inputKey) as? T
            CreativeImage::class.java -> creative?.images?.get(inputKey) as? T
            else -> null
        }
    }
}
