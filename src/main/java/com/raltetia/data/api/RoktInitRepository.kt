/*
 * Asynchronous init contract: a suspending call, shown with its Continuation, that yields a Flow
 * of InitResponseModel values.
 */
package com.raltetia.data.api

import com.raltetia.core.model.init.InitResponseModel
import kotlinx.coroutines.flow.Flow

interface RoktInitRepository {
    suspend fun init(): Flow<InitResponseModel>
}
