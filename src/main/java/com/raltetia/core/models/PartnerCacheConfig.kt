/*
 * Cache settings value that can be passed in an Android Parcel.
 */
package com.raltetia.core.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Duration counts seconds; attributes are string-to-string pairs.
 */
@Parcelize
data class PartnerCacheConfig(
    val cacheDurationInSeconds: Long,
    val cacheAttributes: Map<String, String>
) : Parcelable
