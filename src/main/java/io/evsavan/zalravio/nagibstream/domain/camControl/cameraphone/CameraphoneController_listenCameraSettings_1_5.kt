package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController

class CameraphoneController_listenCameraSettings_1_5(
  private val controller: CameraSettingsController,
  private val owner: CameraphoneController
) {
  suspend fun listen() {
    // Suspends as long as the settings flow stays active, forwarding each present motion value to
    // the owner.
    CameraphoneController_listenCameraSettings_1_5_mapNotNull(controller.settingsFlow).collect(CameraphoneController_listenCameraSettings_1_5_2(owner))
  }
}
