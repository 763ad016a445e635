/*
 * Builds camera-permission metadata entries, each pairing a fixed key constant with a screen type,
 * a button action or a true flag through the inherited create.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.model.MetaDataTypes

object PermissionMetadata : IMetadataBuilder {

    const val cameraDeniedOnScreenKey = "camera_permission_denied_on_screen"
    const val unableToContinueCameraPermissionKey = "unable_to_continue_camera_permission_screen"
    const val enableCameraPermissionButtonActionKey = "enable_camera_permission_screen_button_action"
    const val reachedEnableCameraPermissionKey = "reached_enable_camera_permission_screen"

    fun cameraDeniedOnScreen(screen: APIContract.Step.Type) = create(cameraDeniedOnScreenKey, screen)

    /**
     * Takes the same ButtonAction type as cameraDeniedAction but stores it under a different key,
     * so the function called decides where the action is recorded.
     */
    fun cameraUnableToContinue(action: MetaDataTypes.CameraPermissionScreen.ButtonAction) = create(unableToContinueCameraPermissionKey, action)

    fun cameraDeniedAction(action: MetaDataTypes.CameraPermissionScreen.ButtonAction) = create(enableCameraPermissionButtonActionKey, action)

    fun cameraRequestReached() = create(reachedEnableCameraPermissionKey, true)
}
