package com.raltetia.network.api

import kotlinx.serialization.Serializable

/** The partner's privacy choices for one request; a choice not given stays null. */
@Serializable
data class PrivacyControl(
    val noFunctional: Boolean? = null,
    val noTargeting: Boolean? = null,
    val doNotShareOrSell: Boolean? = null,
    val gpcEnabled: Boolean? = null,
)
