/*
 * Keys that getRunConfigValue accepts for run-configuration lookups.
 */
package com.ixvilix.docv.core.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RunConfigKeys {
   WORKFLOW_THEME_LOGO,
   WORKFLOW_THEME_BUTTON_COLOR_PRIMARY,
   WORKFLOW_THEME_BUTTON_TEXT_COLOR,
   WORKFLOW_REGION_CONFIGURATION;

   /**
    * Built once from values(), so getEntries returns one shared read-only list instead of a fresh
    * array on each call.
    */
   @NotNull
   private static final EnumEntries<RunConfigKeys> entries = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<RunConfigKeys> getEntries() {
      return entries;
   }
}
