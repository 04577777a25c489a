/*
 * Defines a closed set of six argument-free camera permissions screen events as singleton objects,
 * so a when over them can be exhaustive.
 */
package io.evsavan.zalravio.camera.presentation.view.permissions

sealed class CameraPermissionsEvent {
    object ShowAskPermissionsButton : CameraPermissionsEvent()
    object ShowSettingsButton : CameraPermissionsEvent()
    object ShowContinueButton : CameraPermissionsEvent()
    object AskPermissions : CameraPermissionsEvent()
    object CloseScreen : CameraPermissionsEvent()
    object AskWhiteList : CameraPermissionsEvent()
}
