/*
 * Builds a DI component whose only module is a MarketingModule given the index and custom states,
 * listing LayoutComponent as its dependency.
 */
package com.raltetia.roktux.di.variants.marketing

import com.raltetia.core.di.Component
import com.raltetia.roktux.di.layout.LayoutComponent

class MarketingComponent constructor(
    component: LayoutComponent,
    index: Int,
    customStates: Map<String, Int>
) : Component(
    modules = listOf(
        MarketingModule(index, customStates)
    ),
    dependencies = listOf(component)
)
