/*
 * Declares a suspending call for reporting a diagnostic, tagged with an error type and severity,
 * optionally with source, detail and string attributes.
 */
package com.raltetia.data.api

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.SeverityModel

/**
 * When callers omit them, severity defaults to ERROR and the other optional fields to null.
 */
internal interface RoktDiagnosticRepository {

    /**
     * Posts a diagnostic message with the given error type and severity.
     */
    @Suppress("LongParameterList")
    suspend fun postDiagnostics(
        errorType: DiagnosticErrorTypeModel,
        message: String,
        severity: SeverityModel = SeverityModel.ERROR,
        source: String? = null,
        detail: String? = null,
        attributes: Map<String, String>? = null,
    )
}
