package com.raltetia.core.di

import javax.inject.Scope

/** One instance for an SDK screen's graph (RoktSdkComponent). */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SdkScoped
