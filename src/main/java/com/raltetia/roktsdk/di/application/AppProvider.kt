/*
 * Application-wide dependency contract that the per-session component depends on, adding the state
 * repository, device configuration, SDK config and font store to the data and common providers.
 */
package com.raltetia.roktsdk.di.application

import com.raltetia.core.di.CommonProvider
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.FontFamilyStore
import com.raltetia.data.api.DataProvider
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.DeviceConfigurationProvider

internal interface AppProvider : DataProvider, CommonProvider {
    val applicationStateRepository: ApplicationStateRepository
    val deviceConfigurationProvider: DeviceConfigurationProvider
    val roktSdkConfig: RoktSdkConfig
    val fontFamilyStore: FontFamilyStore
}
