package com.raltetia.core.uimodel

enum class BreakPointUiModel {
    Landscape, Portrait, Mobile, Desktop;

    companion object {
        /** The breakpoint of this name (case ignored), or null for an unknown name. */
        fun from(name: String?): BreakPointUiModel? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
