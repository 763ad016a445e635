package com.raltetia.data.api

import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.placement.OfferLayout

/** Binds the values and models of a layout to the offer that fills it. */
interface RoktDataBinding {
    fun bindValue(value: String, contextKey: String?, offer: OfferLayout?): BindData

    fun <T> bindModel(inputKey: String, clazz: Class<T>, offer: OfferLayout?): T?
}
