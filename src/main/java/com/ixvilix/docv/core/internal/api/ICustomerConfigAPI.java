/*
 * Declares one suspending fetch of customer configurations that resolves to a
 * CustomerConfigContract response or an Error.
 */
package com.ixvilix.docv.core.internal.api;

import com.ixvilix.docv.core.internal.api.contracts.CustomerConfigContract;
import com.ixvilix.docv.core.internal.patterns.railway.Either;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ICustomerConfigAPI {

    /**
     * Takes no input of its own, so the implementation decides what to fetch.
     */
    @Nullable
    Object getCustomerConfigurations(
            @NotNull Continuation<? super Either<CustomerConfigContract.Response, Error>> continuation
    );

}
