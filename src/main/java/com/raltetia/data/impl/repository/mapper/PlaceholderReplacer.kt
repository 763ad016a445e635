package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.databinding.BindState
import com.raltetia.core.model.placement.OfferLayout

/**
 * Binds a layout value to its offer. Placeholders are written `%^NAME^%`:
 * `%^DATA.creativeCopy.KEY^%` is the creative's copy under KEY, `%^DATA.creativeResponse.FIELD^%` a label
 * (shortLabel, longLabel, shortSuccessLabel) of the response option named by contextKey, and a value that is
 * only `%^STATE.<BindState>^%` is that state of the running layout. Other placeholders (such as the offer
 * counters) stay in the text for the UI. A data placeholder that the offer doesn't hold gives Undefined.
 */
internal class PlaceholderReplacer(
    private val value: String,
    private val contextKey: String?,
    private val offer: OfferLayout?,
) {
    fun bindData(): BindData {
        val whole = PLACEHOLDER.matchEntire(value.trim())?.groupValues?.get(1)
        if (whole != null && whole.startsWith(STATE)) {
            return BindState.entries.firstOrNull { it.name == whole.removePrefix(STATE) }
                ?.let { BindData.State(it) } ?: BindData.Undefined
        }
        var missing = false
        val text = PLACEHOLDER.replace(value) { match ->
            val name = match.groupValues[1]
            if (!name.startsWith(DATA)) return@replace match.value
            resolve(name.removePrefix(DATA)) ?: "".also { missing = true }
        }
        return if (missing) BindData.Undefined else BindData.Value(text)
    }

    private fun resolve(path: String): String? {
        val creative = offer?.creative ?: return null
        val key = path.substringAfter('.', "")
        return when (path.substringBefore('.')) {
            "creativeCopy" -> creative.copy[key]
            "creativeResponse" -> creative.responseOptions[contextKey]?.let {
                when (key) {
                    "shortLabel" -> it.shortLabel
                    "longLabel" -> it.longLabel
                    "shortSuccessLabel" -> it.shortSuccessLabel
                    else -> null
                }
            }
            else -> null
        }
    }

    private companion object {
        val PLACEHOLDER = Regex("%\\^(.+?)\\^%")
        const val DATA = "DATA."
        const val STATE = "STATE."
    }
}
