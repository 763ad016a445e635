/*
 * Lets every object in a component's tree find the scope's shared managers by walking up parent
 * links. Each default getter asks the parent, so a lookup climbs until some component overrides
 * that property, and returns null as soon as a parent is missing.
 */
package com.selviren.mobile.sdk.core.di

import com.selviren.mobile.DebugManager
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager
import com.selviren.mobile.sdk.core.io.assets.controller.AssetsController
import com.selviren.mobile.sdk.core.io.assets.manager.config.ConfigManager
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.selviren.mobile.sdk.core.natives.browser.SandboxBrowserController
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.selviren.mobile.sdk.core.natives.network.NetworkManager
import com.selviren.mobile.sdk.core.natives.options.OptionsController
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController

/**
 * A part of an SDK component's object tree. Each part reaches the managers of its scope through
 * its parent; the root of the scope (a RootComponent) holds them.
 */
interface SdkComponent {
    /**
     * Setting this moves the component under a new parent; every default getter then resolves
     * through it, as CommonSDKController.registerDelegate does for its delegates.
     */
    var parentComponent: SdkComponent?

    val klarnaComponent: KlarnaComponent? get() = parentComponent?.klarnaComponent
    /**
     * E.g. for a delegate under CommonSDKController, which sits under the root, networkManager
     * asks CommonSDKController, which asks the root, whose override returns the value.
     */
    val networkManager: NetworkManager? get() = parentComponent?.networkManager
    val analyticsManager: AnalyticsManager? get() = parentComponent?.analyticsManager
    val configManager: ConfigManager? get() = parentComponent?.configManager
    val assetsController: AssetsController? get() = parentComponent?.assetsController
    val debugManager: DebugManager? get() = parentComponent?.debugManager
    val optionsController: OptionsController? get() = parentComponent?.optionsController
    val permissionsController: PermissionsController? get() = parentComponent?.permissionsController
    val experimentsManager: ExperimentsManager? get() = parentComponent?.experimentsManager
    val apiFeaturesManager: ApiFeaturesManager? get() = parentComponent?.apiFeaturesManager
    /**
     * A cycle of parents would make these getters recurse without end.
     */
    val sandboxBrowserController: SandboxBrowserController? get() = parentComponent?.sandboxBrowserController
}
