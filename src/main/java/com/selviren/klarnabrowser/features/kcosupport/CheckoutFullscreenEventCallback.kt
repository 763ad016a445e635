package com.selviren.klarnabrowser.features.kcosupport

/**
 * Interface that defines callbacks from the library to the client to notify fullscreen events and
 * correctly handle the related UI changes.
 */
interface CheckoutFullscreenEventCallback {

    /**
     * Called to notify that the in-page content is about to enter fullscreen mode. During fullscreen
     * mode, the content's visual surface occupies the entirety of the screen, while screen areas
     * away from the content surface are rendered black.
     */
    fun willShowFullscreenContent(engineId: String)

    /**
     * Called to notify that the in-page content has entered fullscreen.
     */
    fun didShowFullscreenContent(engineId: String)

    /**
     * Called to notify that the in-page content is about to exit fullscreen.
     */
    fun willHideFullscreenContent(engineId: String)

    /**
     * Called to notify that the in-page content has exited fullscreen.
     */
    fun didHideFullscreenContent(engineId: String)
}
