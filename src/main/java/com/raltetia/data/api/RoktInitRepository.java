/*
 * Asynchronous init contract: a suspending call, shown with its Continuation, that yields a Flow
 * of InitResponseModel values.
 */
package com.raltetia.data.api;

import com.raltetia.core.model.init.InitResponseModel;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RoktInitRepository {
    @Nullable
    Object init(@NotNull Continuation<? super Flow<InitResponseModel>> continuation);
}
