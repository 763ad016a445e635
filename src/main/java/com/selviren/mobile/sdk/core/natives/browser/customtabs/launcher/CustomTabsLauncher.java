package com.selviren.mobile.sdk.core.natives.browser.customtabs.launcher;

import android.app.Activity;

import androidx.browser.customtabs.CustomTabsIntent;

import com.selviren.mobile.sdk.core.natives.browser.customtabs.CustomTabsLaunchMode;
import com.selviren.mobile.sdk.core.natives.browser.customtabs.CustomTabsState;

import org.jetbrains.annotations.NotNull;

/**
 * The interface for Custom Tabs launcher.
 */
public interface CustomTabsLauncher {
    /**
     * Get the state of the current Custom Tabs managed by the launcher.
     *
     * @return The state of Custom Tabs.
     */
    @NotNull
    CustomTabsState getCustomTabsState();

    /**
     * Gets a launch mode used to launch Custom Tabs.
     *
     * @return The launch mode of the launcher.
     */
    @NotNull
    CustomTabsLaunchMode getCustomTabsLaunchMode();

    /**
     * Gets Custom Tabs intent used by launcher.
     *
     * @return The Custom Tabs intent of the launcher.
     */
    @NotNull
    CustomTabsIntent getCustomTabsIntent();

    /**
     * Launches Custom Tabs.
     *
     * @param context The {@link Activity} for context that will be holding Custom Tabs.
     */
    void launch(@NotNull Activity context);
}
