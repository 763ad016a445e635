/*
 * A vertical LinearLayout that hosts a ComposeView and fills it with the composable from the
 * shared IxvilixCapture. Nothing shows until the view manager calls renderCameraComponent with
 * parsed props.
 */
package com.valnoto.view

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import com.valnoto.IxvilixCaptureObject
import com.ixvilix.valnoTo.core.ui.CameraProps
import com.ixvilix.valnoTo.sdk.IxvilixCapture

class IxvilixCameraCompose(context: Context) : LinearLayout(context) {
  private val capture: IxvilixCapture = IxvilixCaptureObject.getInstance()
  private val composeView = ComposeView(context)
  fun renderCameraComponent(cameraProps: CameraProps) {
    layoutParams =
            ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
    orientation = VERTICAL
    // renderCapture returns a composable function, which is invoked inside setContent with the
    // given props.
    composeView.setContent { capture.renderCapture(cameraProps)() }
    // a later prop update renders into the view already added
    if (composeView.parent == null) this.addView(composeView)
  }
}
