/*
 * Contract for metering events against a Duration, with an observable per-period event count, an
 * event hook and close.
 */
package com.ixvilix.docv.core.internal.timer;

import com.ixvilix.docv.core.internal.patterns.Observable;

import org.jetbrains.annotations.NotNull;

public interface IMetered {
   boolean meter(@NotNull Duration duration);

   @NotNull
   Observable<Integer> getEventsPerPeriod();

   void onMeteredEvent();

   void close();
}
