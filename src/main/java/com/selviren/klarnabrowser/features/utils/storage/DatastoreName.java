/*
 * Enum of datastore names, each holding a fixed string value; SETTINGS maps to "settings", and
 * getEntries returns one list of all constants built from values().
 */
package com.selviren.klarnabrowser.features.utils.storage;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum DatastoreName {
        SETTINGS("settings");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        @NotNull
        private final String value;

        DatastoreName(String value) {
            this.value = value;
        }

        @NotNull
        public static EnumEntries<DatastoreName> getEntries() {
            return $ENTRIES;
        }

        @NotNull
        public final String getValue() {
            return value;
        }
}
