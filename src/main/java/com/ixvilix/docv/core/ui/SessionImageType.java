/*
 * Categories under which a session stores captured images.
 */
package com.ixvilix.docv.core.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SessionImageType {
   DOCUMENT_FRONT,
   DOCUMENT_BACK,
   SELFIE;

   /**
    * Filled once from values(); getEntries hands out this same read-only list every time.
    */
   @NotNull
   private static final EnumEntries<SessionImageType> entries = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<SessionImageType> getEntries() {
      return entries;
   }
}
