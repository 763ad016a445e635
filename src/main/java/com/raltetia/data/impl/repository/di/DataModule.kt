/*
 * Tells Dagger which concrete class to supply whenever code asks for one of the data-layer
 * interfaces. Each binding is a singleton, so every consumer in a @Singleton-scoped component
 * shares one instance of each implementation. The module pulls in BaseNetworkModule, so the
 * network dependencies those implementations need come in with it.
 */
package com.raltetia.data.impl.repository.di

import com.raltetia.data.api.RoktDataBinding
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.data.api.RoktInitRepository
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository
import com.raltetia.data.api.RoktSignalViewedRepository
import com.raltetia.data.impl.repository.RoktDiagnosticRepositoryImpl
import com.raltetia.data.impl.repository.RoktEventRepositoryImpl
import com.raltetia.data.impl.repository.RoktFontRepositoryImpl
import com.raltetia.data.impl.repository.RoktInitRepositoryImpl
import com.raltetia.data.impl.repository.RoktLayoutRepositoryImpl
import com.raltetia.data.impl.repository.RoktSignalTimeOnSiteRepositoryImpl
import com.raltetia.data.impl.repository.RoktSignalViewedRepositoryImpl
import com.raltetia.data.impl.repository.mapper.RoktDataBindingImpl
import com.raltetia.network.di.BaseNetworkModule
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

/**
 * Any component that installs this module also gets the bindings from BaseNetworkModule, with no
 * need to list that module separately.
 */
@Module(includes = [BaseNetworkModule::class])
interface DataModule {
    @Binds
    @Singleton
    fun RoktDataBindingImpl.bindsDataBinding(): RoktDataBinding

    @Binds
    @Singleton
    fun RoktDiagnosticRepositoryImpl.bindsDiagnostic(): RoktDiagnosticRepository

    @Binds
    @Singleton
    fun RoktEventRepositoryImpl.bindsEvent(): RoktEventRepository

    @Binds
    @Singleton
    fun RoktFontRepositoryImpl.bindsFont(): RoktFontRepository

    @Binds
    @Singleton
    fun RoktInitRepositoryImpl.bindsInit(): RoktInitRepository

    @Binds
    @Singleton
    fun RoktLayoutRepositoryImpl.bindsLayout(): RoktLayoutRepository

    @Binds
    @Singleton
    fun RoktSignalTimeOnSiteRepositoryImpl.bindsSignalTimeOnSite(): RoktSignalTimeOnSiteRepository

    @Binds
    @Singleton
    fun RoktSignalViewedRepositoryImpl.bindsSignalViewed(): RoktSignalViewedRepository
}
