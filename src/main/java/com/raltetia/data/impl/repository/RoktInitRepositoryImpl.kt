/*
 * Performs the init network request and maps its response through the domain mapper into an init
 * model, delivered as a single-value flow whose work runs on the IO dispatcher.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.di.RoktDispatcher
import com.raltetia.core.di.RoktDispatchers
import com.raltetia.core.model.init.InitResponseModel
import com.raltetia.data.api.RoktInitRepository
import com.raltetia.data.impl.repository.mapper.DomainMapper
import com.raltetia.network.RoktNetworkDataSource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RoktInitRepositoryImpl @Inject constructor(
    @RoktDispatcher(RoktDispatchers.IO) private val ioDispatcher: CoroutineDispatcher,
    private val domainMapper: DomainMapper,
    private val datasource: RoktNetworkDataSource
) : RoktInitRepository {
    override suspend fun init(): Flow<InitResponseModel> {
        // The flow is cold, so each collection repeats the request, and a failure in the call or
        // in the mapping propagates to the collector.
        return flow {
            val response = datasource.init()
            val initModel = domainMapper.getInitModel(response)
            emit(initModel)
        }.flowOn(ioDispatcher)
    }
}
