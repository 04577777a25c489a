/*
 * The torch member of the setting listeners that CameraSettingsListener launches. It feeds the
 * controller's settings flow through the mapNotNull stage into a collector bound to the owner.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController

class TorchSettingListener(
  private val controller: CameraSettingsController,
  private val owner: CameraphoneController
) {
  suspend fun listen() {
    // Only settings whose optional field is present reach the collector.
    CameraphoneController_listenCameraSettings_1_4_mapNotNull(controller.settingsFlow).collect(CameraphoneController_listenCameraSettings_1_4_2(owner))
  }
}
