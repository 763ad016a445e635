/*
 * Describes an image's width and height, with a static landscape test that implementers can
 * delegate to.
 */
package com.ixvilix.docv.core.internal.imagery;

import org.jetbrains.annotations.NotNull;

public interface IResolution {

    boolean isLandscape();

    int getWidth();

    int getHeight();

    public final static class DefaultImpls {

        public static boolean isLandscape(@NotNull IResolution resolution) {
            // Strictly greater, so a square image such as 800 by 800 is not landscape.
            return resolution.getWidth() > resolution.getHeight();
        }

    }

}
