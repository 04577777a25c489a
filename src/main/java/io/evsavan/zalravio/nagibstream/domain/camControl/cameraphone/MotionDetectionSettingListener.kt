/*
 * Wires the motion chain together: settings flow, then MotionDetectionSettingFlow filtering, then
 * MotionDetectionSettingCollector calling the owner. CameraSettingsListener launches listen in its
 * own coroutine.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController

class MotionDetectionSettingListener(
  private val controller: CameraSettingsController,
  private val owner: CameraphoneController
) {
  suspend fun listen() {
    // Suspends as long as the settings flow stays active, forwarding each present motion value to
    // the owner.
    MotionDetectionSettingFlow(controller.settingsFlow).collect(MotionDetectionSettingCollector(owner))
  }
}
