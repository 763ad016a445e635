/*
 * Assembles the dependency graph for one layout by handing every constructor argument unchanged to
 * a single LayoutModule and giving Component that one-module list, so lookups on a LayoutComponent
 * resolve against the providers that module registers.
 */
package com.raltetia.roktux.di.layout

import coil.ImageLoader
import com.raltetia.core.di.Component
import com.raltetia.roktux.RoktViewState
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Arguments are forwarded by position in LayoutModule's declared order; the two String and two
 * CoroutineDispatcher parameters share types, so swapping them still compiles but wires the wrong
 * values.
 */
@Suppress("LongParameterList")
class LayoutComponent(
    experienceResponse: String,
    location: String,
    timestamp: Long,
    onUxEvent: (RoktUxEvent) -> Unit,
    onPlatformEvent: (List<RoktPlatformEvent>) -> Unit,
    onViewStateChange: (RoktViewState) -> Unit,
    imageLoader: ImageLoader,
    handleUrlByApp: Boolean,
    offerIndex: Int,
    customStates: Map<String, Int>,
    offerCustomStates: Map<String, Map<String, Int>>,
    edgeToEdgeDisplay: Boolean,
    mainDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher
) : Component(
    listOf(
        LayoutModule(
            experienceResponse,
            location,
            timestamp,
            onUxEvent,
            onPlatformEvent,
            onViewStateChange,
            imageLoader,
            handleUrlByApp,
            offerIndex,
            customStates,
            offerCustomStates,
            edgeToEdgeDisplay,
            mainDispatcher,
            ioDispatcher
        )
    )
)
