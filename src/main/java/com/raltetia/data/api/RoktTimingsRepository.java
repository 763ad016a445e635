/*
 * Records timing points for a page, covering init, the experiences request, selection and
 * placement interactivity, along with session and plugin attributes. The suspending postTimings
 * then sends them. Only setPageInitTime takes an explicit time; the other setters take none.
 */
package com.raltetia.data.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RoktTimingsRepository {
    void setPageInitTime(long time);

    void setPlacementInteractiveTime();

    void setSelectionStartTime();

    void setSelectionEndTime();

    void setExperiencesRequestStartTime();

    void setExperiencesRequestEndTime();

    void setInitStartTime();

    void setInitEndTime();

    void resetPageTimings();

    void setSessionAttributes(@Nullable String sessionId, @Nullable String tagId, @Nullable String layoutId);

    void setPluginAttributes(@NotNull String packageName, @NotNull String sdkVersion);

    @Nullable
    Object postTimings(@NotNull Continuation<? super Unit> continuation);
}
