package com.raltetia.core.uimodel

enum class BindStateUiModel {
    OFFER_POSITION;

    companion object {
        fun from(name: String): BindStateUiModel = valueOf(name)
    }
}

/** A bound value as the UI shows it: a state of the running layout, a text, or nothing. */
sealed class BindDataUiModel {
    data class State(val state: BindStateUiModel) : BindDataUiModel()
    data class Value(val text: String) : BindDataUiModel()
    object Undefined : BindDataUiModel()
}
