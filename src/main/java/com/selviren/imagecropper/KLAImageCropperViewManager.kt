/*
 * Exposes the cropper view to JavaScript under the name KLAImageCropperView and creates a new view
 * for each instance.
 */
package com.selviren.imagecropper

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

@SuppressWarnings("ktlint")
class KLAImageCropperViewManager : SimpleViewManager<KLAImageCropperView>() {

    override fun getName(): String {
        return REACT_CLASS
    }

    override fun createViewInstance(reactContext: ThemedReactContext): KLAImageCropperView {
        return KLAImageCropperView(reactContext)
    }

    /**
     * Each new source string is passed to the view, which decodes the file and posts the bitmap
     * onto itself.
     */
    @ReactProp(name = "source")
    fun setSource(view: KLAImageCropperView, source: String) {
        view.setImageSource(source)
    }

    companion object {
        const val REACT_CLASS = "KLAImageCropperView"
    }
}
