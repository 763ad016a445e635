/*
 * Downloads a custom font file over the network, wrapping the single response body in a cold flow
 * whose work runs on the IO dispatcher.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.di.RoktDispatcher
import com.raltetia.core.di.RoktDispatchers
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.network.RoktNetworkDataSource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

class RoktFontRepositoryImpl @Inject constructor(
    @RoktDispatcher(RoktDispatchers.IO) private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource
) : RoktFontRepository {
    /**
     * Nothing is fetched until the flow is collected, and each collection triggers a fresh
     * download that emits exactly one body.
     */
    override suspend fun getCustomFont(customFontUrl: String): Flow<ResponseBody> = flow {
        emit(datasource.getCustomFont(customFontUrl))
    }.flowOn(ioDispatcher)
}
