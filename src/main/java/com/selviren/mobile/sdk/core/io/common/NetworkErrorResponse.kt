/*
 * Maps a network error body's error_code and error_message JSON keys, and either may be null.
 */
package com.selviren.mobile.sdk.core.io.common

import com.google.gson.annotations.SerializedName

internal data class NetworkErrorResponse(

    @SerializedName("error_code")
    val errorCode: String?,

    @SerializedName("error_message")
    val errorMessage: String?
)
