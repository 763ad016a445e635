/*
 * Dagger module for the singleton graph that supplies the application context, base URL, app
 * config and request timeout, and builds one shared OkHttpClient. Every request through that
 * client passes the header interceptor, which adds JSON content headers plus SDK, OS, device,
 * package, tag, framework and locale details read from the app config.
 */
package com.raltetia.roktsdk.internal.dagger.singleton

import android.content.Context
import android.os.Build
import com.fullstory.FS
import com.google.gson.Gson
import com.raltetia.roktsdk.internal.di.singleton.AppModuleKt.getFrameworkType
import com.raltetia.roktsdk.internal.util.DebugUtils
import com.raltetia.roktsdk.internal.util.Logger
import com.raltetia.roktsdk.internal.util.Utils
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@Module(includes = [BindingModule::class, NetworkModule::class])
class AppModule(
    private val baseUrl: String,
    private val appConfig: RoktAppConfig,
) {
    @Provides
    fun context(): Context = appConfig.application

    @Provides
    @Named("BaseUrl")
    fun provideBaseUrl(): String = baseUrl

    @Provides
    fun provideRoktAppConfig(): RoktAppConfig = appConfig

    @Provides
    @Named("RequestTimeoutMillis")
    fun provideRequestTimeoutMillis(): Long = 9L * 1_000

    @Provides
    @Singleton
    fun provideNetworkClient(
        debugUtils: DebugUtils,
        logger: Logger,
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // The FS call receives the builder before any timeout, cache or interceptor is set on it.
        FS.okhttp_addInterceptors(builder)
        return builder.connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .cache(null)
            .addInterceptor(getRequestHeaderInterceptor(logger))
            .apply {
                debugUtils.getNetworkInterceptors().forEach {
                    addInterceptor(it)
                }
            }.build()
    }

    private fun getRequestHeaderInterceptor(logger: Logger): Interceptor = Interceptor { chain ->
        logger.log("NETWORK", "LAUNCHING REQUEST")
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.addHeader("Accept", "application/json")
        requestBuilder.addHeader("Content-Type", "application/json")
        requestBuilder.addHeader("rokt-sdk-version", "4.2.2")
        requestBuilder.addHeader("rokt-os-type", "Android")
        requestBuilder.addHeader("rokt-os-version", Build.VERSION.RELEASE)
        // Falls back to N/A when getDeviceName returns null.
        requestBuilder.addHeader("rokt-device-model", Utils.getDeviceName() ?: "N/A")
        requestBuilder.addHeader("rokt-package-name", appConfig.clientPackageName)
        requestBuilder.addHeader("rokt-package-version", appConfig.appVersion)
        requestBuilder.addHeader("rokt-tag-id", appConfig.roktTagId)
        requestBuilder.addHeader("rokt-sdk-framework-type", getFrameworkType(appConfig.frameworkType))
        requestBuilder.addHeader(
            "rokt-ui-locale",
            appConfig.application.resources.configuration.locales[0].toString(),
        )
        chain.proceed(requestBuilder.build())
    }

    @Provides
    @Named("DebugBuild")
    @Singleton
    fun provideDebugBuildStatus(): Boolean = false

    companion object {
        // Create a single Gson instance to be reused across the application
        val gson: Gson = Gson()
    }
}
