/*
 * Defines a pluggable way to get a Coil ImageLoader for a given Android context, marked Immutable
 * so Compose can treat implementations as stable.
 */
package com.raltetia.roktux.imagehandler;

import android.content.Context;

import androidx.compose.runtime.Immutable;

import coil.ImageLoader;

import org.jetbrains.annotations.NotNull;

@Immutable
public interface ImageHandlingStrategy {
    @NotNull
    ImageLoader getImageLoader(@NotNull Context context);
}
