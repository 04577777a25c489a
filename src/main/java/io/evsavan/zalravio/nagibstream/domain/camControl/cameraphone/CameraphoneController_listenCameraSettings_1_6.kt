package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController

class CameraphoneController_listenCameraSettings_1_6(
  private val controller: CameraSettingsController,
  private val owner: CameraphoneController
) {
  suspend fun listen() {
    // Suspends as long as the settings flow stays active, forwarding each present quality value to
    // the owner.
    CameraphoneController_listenCameraSettings_1_6_mapNotNull(controller.settingsFlow).collect(CameraphoneController_listenCameraSettings_1_6_2(owner))
  }
}
