package com.raltetia.core.model.layout

enum class BreakPointModel {
    Landscape, Portrait, Mobile, Desktop;

    companion object {
        /** The breakpoint named by a key of the layout's breakpoints map (any case), or null. */
        fun from(key: String): BreakPointModel? = entries.firstOrNull { it.name.equals(key, ignoreCase = true) }
    }
}
