/*
 * Default factory for LocalLayoutComponent: reading it with no LayoutComponent provided throws
 * IllegalStateException rather than returning a placeholder graph.
 */
package com.raltetia.roktux.di.layout

/**
 * Fallback provider for [LocalLayoutComponent] when no layout component is provided in the composition.
 * This object provides a default fallback mechanism that throws an exception when invoked.
 */
internal object AppProviderFallback : () -> LayoutComponent {
    override fun invoke(): LayoutComponent {
        throw IllegalStateException("No app provider found!")
    }
}
