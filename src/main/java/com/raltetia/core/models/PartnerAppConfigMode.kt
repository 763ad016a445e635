/*
 * Display settings value that can be passed in an Android Parcel.
 */
package com.raltetia.core.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Edge-to-edge defaults to true; colorMode may be null.
 */
@Parcelize
data class PartnerAppConfigMode(
    val colorMode: ColorMode?,
    val edgeToEdgeDisplay: Boolean = true
) : Parcelable
