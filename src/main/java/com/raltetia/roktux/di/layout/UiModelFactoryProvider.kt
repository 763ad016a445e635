/*
 * Creates a LayoutUiModelFactory with no constructor arguments; the Component passed in is unused,
 * so this provider does not depend on any other registration.
 */
package com.raltetia.roktux.di.layout

import com.raltetia.core.di.Component
import com.raltetia.roktux.component.LayoutUiModelFactory

/**
 * Provider for LayoutUiModelFactory in the dependency injection framework.
 * This provider creates and returns a new instance of LayoutUiModelFactory.
 */
object UiModelFactoryProvider : (Component) -> LayoutUiModelFactory {
    override fun invoke(component: Component): LayoutUiModelFactory {
        return LayoutUiModelFactory()
    }
}
