package com.raltetia.network.model

import kotlinx.serialization.Serializable

/** What an experience request sends: the partner's view and the attributes of the user. */
@Serializable
data class NetworkExperienceRequest(
    val pageIdentifier: String,
    val jointSdkId: String? = null,
    val identifier: String? = null,
    val attributes: Map<String, String?> = emptyMap(),
)
