/*
 * Values that ISession.verifiedStatus can produce.
 */
package com.ixvilix.docv.core.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum VerifiedStatus {
   ACCEPTED,
   DECLINED,
   REVIEW,
   ERROR;

   /**
    * Filled once from values(); getEntries hands out this same read-only list every time.
    */
   @NotNull
   private static final EnumEntries<VerifiedStatus> entries = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<VerifiedStatus> getEntries() {
      return entries;
   }
}
