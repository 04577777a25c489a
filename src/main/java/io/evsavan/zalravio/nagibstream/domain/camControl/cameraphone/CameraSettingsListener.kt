/*
 * Starts every camera settings listener of a cameraphone in the given scope, each as a child
 * coroutine, so cancelling the scope stops them all. The torch, motion and quality listeners each
 * collect controller.settingsFlow on their own, so several upstream collections run at once. Each
 * listener hands its own field to the shared owner.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CameraSettingsListener(
  private val controller: CameraSettingsController,
  private val owner: CameraphoneController
) {
  /**
   * Each listener runs in its own child coroutine, so a slow handler for one setting never holds
   * back the others; this returns once all six are launched.
   */
  suspend operator fun invoke(scope: CoroutineScope) {
    scope.launch {
      CameraphoneController_listenCameraSettings_1_1(controller, owner).listen()
    }
    scope.launch {
      CameraphoneController_listenCameraSettings_1_2(controller, owner).listen()
    }
    scope.launch {
      CameraphoneController_listenCameraSettings_1_3(controller, owner).listen()
    }
    scope.launch {
      TorchSettingListener(controller, owner).listen()
    }
    scope.launch {
      MotionDetectionSettingListener(controller, owner).listen()
    }
    scope.launch {
      VideoQualitySettingListener(controller, owner).listen()
    }
  }
}
