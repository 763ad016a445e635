/*
 * Supplies the landscape test and area by delegating to IImage.DefaultImpls, leaving width and
 * height to subclasses.
 */
package com.ixvilix.docv.core.internal.imagery;

public abstract class ImageFormat implements IImage {

    @Override
    public boolean isLandscape() {
        return IImage.DefaultImpls.isLandscape(this);
    }

    @Override
    public float megapixels() {
        return IImage.DefaultImpls.megapixels(this);
    }

}
