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
            // Width times height in millions of pixels, so 1920 by 1080 gives 2.0736.
            return image.getWidth() * image.getHeight() / 1_000_000f;
        }

    }

}
