/*
 * Makes a component the top of the component hierarchy by making its parent link inert: a parent
 * passed to the setter is dropped, and the getter always reports null, so any walk up through
 * parent components ends at an implementer of this interface.
 */
package com.selviren.mobile.sdk.core.di;

import org.jetbrains.annotations.Nullable;

/**
 * Defines SdkComponent for top most layer of components in KlarnaComponent hierarchy.
 * Contains default null implementation for parentComponent.
 */
public interface RootComponent extends SdkComponent {

    /**
     * Sets the parent component for this instance, always null for RootComponent.
     *
     * @param parentComponent The SdkComponent representing a parent component.
     */
    @Override
    default void setParentComponent(@Nullable SdkComponent parentComponent) {
        // Null for root component always.
    }

    /**
     * Gets the parent component for this instance, always null for RootComponent.
     *
     * @return The {@link SdkComponent} reference, always null.
     */
    @Nullable
    @Override
    default SdkComponent getParentComponent() {
        // Nothing is kept by setParentComponent, so there is no stored parent to return here.
        return null;
    }
}
