/*
 * Returns wall-clock time in milliseconds since the epoch, read from System.currentTimeMillis.
 */
package com.ixvilix.docv.core.internal.timer;

public final class GetCurrentTimeKt {
   public static final long getCurrentTime() {
      return System.currentTimeMillis();
   }
}
