/*
 * Declares one suspending fetch of customer configurations that resolves to a
 * CustomerConfigContract response or an Error.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.api.contracts.CustomerConfigContract
import com.ixvilix.docv.core.internal.patterns.railway.Either

interface ICustomerConfigAPI {
    /**
     * Takes no input of its own, so the implementation decides what to fetch.
     */
    suspend fun getCustomerConfigurations(): Either<CustomerConfigContract.Response, Error>
}
