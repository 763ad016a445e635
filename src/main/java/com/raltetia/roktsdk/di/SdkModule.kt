/*
 * Supplies the session's ExecuteStateBag from the application state repository, and the event
 * callback it holds, each cached once per SdkScoped component.
 */
package com.raltetia.roktsdk.di

import com.raltetia.core.di.SdkScoped
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.ExecuteStateBag
import dagger.Module
import dagger.Provides

@Module
class SdkModule {

    @SdkScoped
    @Provides
    fun provideExecuteStateBag(applicationStateRepository: ApplicationStateRepository, executeId: String) =
        requireNotNull(applicationStateRepository.getExecuteStateBag(executeId))

    @SdkScoped
    @Provides
    fun provideRoktEventCallback(placementStateBag: ExecuteStateBag) =
        placementStateBag.roktEventCallback
}
