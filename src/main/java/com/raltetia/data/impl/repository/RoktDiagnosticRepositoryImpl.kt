/*
 * Sends diagnostic reports to the network as a fire-and-forget call. The public method builds a
 * request model with a bracketed code and optional metadata, converts it through the domain mapper
 * into the network shape, and posts it with the currently saved session token on the IO
 * dispatcher. Any exception on this path is swallowed, so reporting never fails its caller.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.di.RoktDispatcher
import com.raltetia.core.di.RoktDispatchers
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.impl.repository.mapper.DomainMapper
import com.raltetia.network.RoktNetworkDataSource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RoktDiagnosticRepositoryImpl @Inject constructor(
    @RoktDispatcher(RoktDispatchers.IO) private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val domainMapper: DomainMapper,
    private val sessionStore: SessionStore,
) : RoktDiagnosticRepository {
    override suspend fun postDiagnostics(
        message: DiagnosticErrorTypeModel,
        callStack: String,
        severity: SeverityModel,
        sessionId: String?,
        campaignId: String?,
    ) {
        // Runs the post on the IO dispatcher and suspends the caller until it finishes or throws.
        withContext(ioDispatcher) {
            try {
                datasource.postDiagnostics(
                    domainMapper.getNetworkDiagnosticRequest(
                        composeDiagnosticsRequest(
                            message.name,
                            callStack,
                            severity,
                            sessionId,
                            campaignId,
                        )
                    ),
                    sessionStore.getSavedSession()
                )
            } catch (exception: Exception) {
                // ignore
            }
        }
    }

    /**
     * The metadata map gets a key only for each ID that is non-null, so with both IDs null it is
     * empty. For example, a message name of ABC becomes the code [ABC].
     */
    private fun composeDiagnosticsRequest(
        message: String,
        callStack: String,
        severity: SeverityModel,
        sessionId: String?,
        campaignId: String?,
    ): DiagnosticRequestModel {
        val metaData = mutableMapOf<String, String>().apply {
            sessionId?.let { put(SESSION_ID_META_KEY, it) }
            campaignId?.let { put(CAMPAIGN_ID_META_KEY, it) }
        }
        return DiagnosticRequestModel(
            code = DIAG_PREFIX.format(message),
            stackTrace = callStack,
            severity = severity,
            additionalInformation = metaData,
        )
    }

    companion object {
        private const val DIAG_PREFIX = "[%s]"
        private const val SESSION_ID_META_KEY = "sessionId"
        private const val CAMPAIGN_ID_META_KEY = "campaignId"
    }
}
