/*
 * A cache contract whose entries are keyed by a view name together with attribute and identifier
 * maps. It stores three kinds of value: a raw experience response, an experiences view state, and
 * a plugin view state. Each method takes a Continuation and returns Object, which is the shape of
 * a Kotlin suspend function. The real result arrives through the continuation, or it is returned
 * directly when the call does not suspend.
 */
package com.raltetia.network;

import com.raltetia.core.models.ExperiencesViewState;
import com.raltetia.core.models.PluginViewState;
import com.raltetia.network.model.NetworkExperienceResponse;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RoktCacheDataSource {
    /**
     * Yields the cached response for the given key, or null when nothing is stored. Callers must
     * pass the same maps they used when storing.
     */
    @Nullable
    Object getCachedExperience(@NotNull String viewName, @NotNull Map<String, String> attributes, @NotNull Map<String, String> identifiers, @NotNull Continuation<? super NetworkExperienceResponse> continuation);

    @Nullable
    Object getExperiencesViewState(@NotNull String viewName, @NotNull Map<String, String> attributes, @NotNull Map<String, String> identifiers, @NotNull Continuation<? super ExperiencesViewState> continuation);

    /**
     * Unlike its setter, this method takes a separate pluginId. This lets one view key hold states
     * for several plugins.
     */
    @Nullable
    Object getPluginViewState(@NotNull String viewName, @NotNull Map<String, String> attributes, @NotNull Map<String, String> identifiers, @NotNull String pluginId, @NotNull Continuation<? super PluginViewState> continuation);

    /**
     * The setters resume with a Boolean reporting whether the write took effect. clearCache
     * resumes with Unit instead.
     */
    @Nullable
    Object setCachedExperience(@NotNull String viewName, @NotNull Map<String, String> attributes, @NotNull Map<String, String> identifiers, @NotNull NetworkExperienceResponse networkExperienceResponse, @NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object setExperiencesViewState(@NotNull String viewName, @NotNull Map<String, String> attributes, @NotNull Map<String, String> identifiers, @NotNull ExperiencesViewState experiencesViewState, @NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object setPluginViewState(@NotNull String viewName, @NotNull Map<String, String> attributes, @NotNull Map<String, String> identifiers, @NotNull PluginViewState pluginViewState, @NotNull Continuation<? super Boolean> continuation);

    @Nullable
    Object clearCache(@NotNull Continuation<? super Unit> continuation);
}
