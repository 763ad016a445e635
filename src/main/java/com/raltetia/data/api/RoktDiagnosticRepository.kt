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
interface RoktDiagnosticRepository {
    suspend fun postDiagnostics(
        message: DiagnosticErrorTypeModel,
        callStack: String,
        severity: SeverityModel = SeverityModel.ERROR,
        sessionId: String? = null,
        campaignId: String? = null,
    )
}
