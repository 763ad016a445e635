/*
 * Adds a pixel-area measure to a resolution, with static helpers in DefaultImpls that implementers
 * delegate to.
 */
package com.ixvilix.docv.core.internal.imagery;

import org.jetbrains.annotations.NotNull;

public interface IImage extends IResolution {

    float megapixels();

    public final static class DefaultImpls {

        public static boolean isLandscape(@NotNull IImage image) {
            return IResolution.DefaultImpls.isLandscape(image);
        }

        public static float megapixels(@NotNull IImage image) {
            // Returns the plain width times height as a float, so 1920 by 1080 gives 2073600.
            return image.getWidth() * image.getHeight();
        }

    }

}
