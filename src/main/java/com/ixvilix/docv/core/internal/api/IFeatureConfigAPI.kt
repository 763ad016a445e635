/*
 * Declares one suspending lookup that sends a FeatureConfig request and resolves
 * to the matching FeatureConfig response or an Error.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.railway.Either

interface IFeatureConfigAPI {
    suspend fun getConfiguration(request: APIContract.FeatureConfig.Request): Either<APIContract.FeatureConfig.Response, Error>
}
