package com.raltetia.data.impl.repository

/** An experience request before it is mapped to the network's form. */
data class ExperienceRequestModel(
    val viewName: String,
    val jointSdkId: String?,
    val identifier: String?,
    val attributes: Map<String, String?>,
)
