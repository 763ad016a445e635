/*
 * A diagnostic report made of an error code, its stack trace, a severity and extra key-value
 * details.
 */
package com.raltetia.core.model.diagnostic

data class DiagnosticRequestModel(
    val code: String,
    val stackTrace: String,
    val severity: SeverityModel,
    val additionalInformation: Map<String, String>,
)
