/*
 * Fetches layout experiences and keeps the latest one. getExperience sends a request built from
 * the view name and attributes with the saved session token, maps the response, saves its session
 * ID and caches the model, which getSavedPlacement replays. Both return cold flows running on the
 * IO dispatcher.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.di.RoktDispatcher
import com.raltetia.core.di.RoktDispatchers
import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.impl.repository.mapper.DomainMapper
import com.raltetia.network.RoktNetworkDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

@Singleton
class RoktLayoutRepositoryImpl @Inject constructor(
    @RoktDispatcher(RoktDispatchers.IO) private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val domainMapper: DomainMapper,
    private val sessionStore: SessionStore
) : RoktLayoutRepository {

    // Last experience fetched, replayed by getSavedPlacement
    private var layoutSchemaModel: ExperienceModel? = null

    /**
     * Emits null until some getExperience collection has mapped a response and cached it.
     */
    override fun getSavedPlacement(): Flow<ExperienceModel?> {
        return flow {
            emit(layoutSchemaModel)
        }.flowOn(ioDispatcher)
    }

    override fun getExperience(
        viewName: String,
        attributes: Map<String, String?>?,
        colorMode: String,
    ): Flow<ExperienceModel> = flow {
        // Null attributes are sent as an empty map, and both ID fields are always null here.
        val payload =
            domainMapper.getDataEgressModel(
                ExperienceRequestModel(
                    viewName = viewName,
                    jointSdkId = null,
                    identifier = null,
                    attributes = attributes ?: emptyMap()
                )
            )
        val response =
            datasource.getExperience(
                dataEgressModel = payload,
                colorMode = colorMode,
                sessionToken = sessionStore.getSavedSession()
            )
        val experienceModel = domainMapper.getExperienceModel(response)
        // The session is updated before caching and emitting, so the next request already carries
        // the ID from this response.
        sessionStore.updateSession(experienceModel.sessionId)
        layoutSchemaModel = experienceModel
        emit(experienceModel)
    }.flowOn(ioDispatcher)
}
