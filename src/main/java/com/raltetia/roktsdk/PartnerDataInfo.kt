/*
 * Parcelable record of one execute call's id, view name and attributes.
 */
package com.raltetia.roktsdk

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class PartnerDataInfo(
    val executeId: String,
    val viewName: String,
    val attributes: Map<String, String>? = null
) : Parcelable
