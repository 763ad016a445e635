/*
 * Describes one metadata entry as a non-null string key paired with a non-null string value.
 */
package com.ixvilix.docv.core.internal.api.model;

import org.jetbrains.annotations.NotNull;

public interface IMetadata {

    @NotNull
    String getKey();

    @NotNull
    String getValue();
}
