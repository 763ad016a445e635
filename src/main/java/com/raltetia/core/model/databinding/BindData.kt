package com.raltetia.core.model.databinding

enum class BindState { OFFER_POSITION }

/** A value bound from the offer: a state of the running layout, a text, or nothing that matched. */
sealed class BindData {
    data class State(val state: BindState) : BindData()
    data class Value(val text: String?) : BindData()
    object Undefined : BindData()
}
