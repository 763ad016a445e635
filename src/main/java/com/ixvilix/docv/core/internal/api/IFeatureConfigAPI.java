/*
 * Declares one suspending lookup that sends a FeatureConfig request and resolves, through the
 * Continuation, to the matching FeatureConfig response or an Error.
 */
package com.ixvilix.docv.core.internal.api;

import com.ixvilix.docv.core.internal.patterns.railway.Either;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IFeatureConfigAPI {

    @Nullable
    Object getConfiguration(
            @NotNull APIContract.FeatureConfig.Request request,
            @NotNull Continuation<? super Either<APIContract.FeatureConfig.Response, Error>> continuation
    );
}
