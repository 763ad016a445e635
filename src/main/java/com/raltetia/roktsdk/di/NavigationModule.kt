package com.raltetia.roktsdk.di

import dagger.Module

/** Named by RoktSdkComponent; the screens build their navigation (RoktSdkState's NavHostController) themselves. */
@Module
internal object NavigationModule
