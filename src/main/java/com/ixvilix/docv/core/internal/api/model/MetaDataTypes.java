/*
 * Groups metadata value sets under singleton holder objects, with ButtonAction naming the camera
 * permission screen's button choices.
 */
package com.ixvilix.docv.core.internal.api.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public final class MetaDataTypes {
    @NotNull
    public static final MetaDataTypes INSTANCE = new MetaDataTypes();

    private MetaDataTypes() {
    }

    public static final class CameraPermissionScreen {
        @NotNull
        public static final CameraPermissionScreen INSTANCE = new CameraPermissionScreen();

        /**
         * Declaration order sets ordinal() and the order of values(), so reordering the constants
         * changes both.
         */
        public enum ButtonAction {
            GoToSettings,
            MyCameraIsEnabled,
            UpdatedMySettings,
            Cancel;

            /**
             * Built once from values(), so getEntries returns one shared read-only list instead of
             * copying the array on every call.
             */
            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            @NotNull
            public static EnumEntries<ButtonAction> getEntries() {
                return $ENTRIES;
            }
        }

        private CameraPermissionScreen() {
        }
    }
}
