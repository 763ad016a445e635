/*
 * Contract for the per-session graph: data and common dependencies plus feature entries keyed by
 * their class.
 */
package com.raltetia.roktsdk.di

import com.raltetia.core.compose.FeatureEntry
import com.raltetia.core.di.CommonProvider
import com.raltetia.data.api.DataProvider

internal interface SdkProvider : DataProvider, CommonProvider {
    val features: Map<Class<out FeatureEntry>, FeatureEntry>
}
