/*
 * Exposes the SDK camera to React Native as the "DocvSdkView" component. Setting the
 * "nativeCameraViewProps" string prop parses it into CameraProps, renders the camera into the view
 * and then sends the shared capture's current coordinates back as an onCaptureRegionChanged event.
 * The event name is also exported, so the JavaScript prop with that name receives it.
 */
package com.valnoto.view

import com.valnoto.DocvSdkViewManagerSpec
import com.valnoto.IxvilixCaptureObject
import com.valnoto.event.CaptureRegionChangedEvent
import com.facebook.react.bridge.ReactContext
import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.EventDispatcher
import com.ixvilix.valnoTo.sdk.IxvilixCapture

@ReactModule(name = DocvSdkViewManager.NAME)
class DocvSdkViewManager : DocvSdkViewManagerSpec<IxvilixCameraCompose>() {
    /**
     * This is the same singleton the views render with, so the coordinates read below belong to
     * that capture.
     */
    private val ixvilixCapture: IxvilixCapture = IxvilixCaptureObject.getInstance()

    override fun getName(): String {
        return NAME
    }

    public override fun createViewInstance(context: ThemedReactContext): IxvilixCameraCompose {
        return IxvilixCameraCompose(context)
    }

    @ReactProp(name = "nativeCameraViewProps")
    override fun setNativeCameraViewProps(view: IxvilixCameraCompose?, nativeCameraViewProps: String?) {
        // A null prop is ignored. The prop is parsed before the view null check, so malformed JSON
        // throws even when there is no view.
        val props =  IxvilixCaptureObject.createNativeCameraViewProps(nativeCameraViewProps ?: return)
        if (view != null) {
            view.renderCameraComponent(props)
            // Runs each time the prop is set, right after rendering.
            sendCaptureRegionCoordinates(view)
        }
    }

    private fun sendCaptureRegionCoordinates(view: IxvilixCameraCompose) {
        val context = view.context as ReactContext
        // When no dispatcher is found for this tag, the safe call below sends nothing.
        val eventDispatcher: EventDispatcher? = UIManagerHelper.getEventDispatcherForReactTag(context, view.id)
        val surfaceId = UIManagerHelper.getSurfaceId(context)
        val captureRegionWrapper = ixvilixCapture.coordinates
        val coordinatorsJson = captureRegionWrapper.toJsonString()
        eventDispatcher?.dispatchEvent(CaptureRegionChangedEvent(surfaceId, view.id, coordinatorsJson))
    }

    /**
     * Maps the event name to a registrationName of the same text, which is the JavaScript prop
     * that receives the event.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any?>? {
        return MapBuilder.builder<String, Any>()
                .put(CaptureRegionChangedEvent.EVENT_NAME, MapBuilder.of("registrationName", CaptureRegionChangedEvent.EVENT_NAME))
                .build()

    }

    companion object {
        const val NAME = "DocvSdkView"
    }
}
