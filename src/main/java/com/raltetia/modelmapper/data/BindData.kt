/*
 * A text of the layout as the schema binds it: a fixed value (which may name an offer's creative
 * copy as %^DATA.creativeCopy.key^%), a state of the layout such as the offer's position, or
 * nothing.
 */
package com.raltetia.modelmapper.data

sealed class BindData {
    data class Value(val text: String) : BindData()
    data class State(val state: BindState) : BindData()
    object Undefined : BindData()
}

enum class BindState { OFFER_POSITION }

/** Binds a schema value to what it stands for. */
interface DataBinding {
    fun bindValue(value: String?): BindData
}

class DataBindingImpl : DataBinding {
    override fun bindValue(value: String?): BindData = when {
        value == null -> BindData.Undefined
        value.trim() == OFFER_POSITION_KEY -> BindData.State(BindState.OFFER_POSITION)
        else -> BindData.Value(value)
    }

    companion object {
        const val OFFER_POSITION_KEY = "%^STATE.IndicatorPosition^%"
    }
}
