/*
 * Contract for a timer service keyed by integer ids: each start overload returns an id, and
 * getCurrentDuration, cancelTimer and getTimer later take that id, while reset takes none.
 */
package com.ixvilix.docv.core.internal.timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ITimer {
   @NotNull
   Companion Companion = ITimer.Companion.INSTANCE;

   long getCurrentDuration(int id);

   int start(@NotNull Duration duration, @NotNull Function0<Unit> onComplete);

   int start(@NotNull Duration duration);

   int start();

   void cancelTimer(int id);

   void reset();

   @Nullable
   TimerJob getTimer(int id);

   public static final class Companion {
      @NotNull
      public static final Seconds AUTO_TO_MANUAL;
      @NotNull
      public static final Seconds LOAD_TIMEOUT;
      public static final Companion INSTANCE;

      @NotNull
      public final Seconds getAUTO_TO_MANUAL() {
         return AUTO_TO_MANUAL;
      }

      @NotNull
      public final Seconds getLOAD_TIMEOUT() {
         return LOAD_TIMEOUT;
      }

      static {
         // Built once when Companion loads, so ITimer.Companion and INSTANCE are the same object
         // and every caller shares both Seconds presets.
         Companion companion = new Companion();
         INSTANCE = companion;
         AUTO_TO_MANUAL = new Seconds(15L);
         LOAD_TIMEOUT = new Seconds(20L);
      }
   }
}
