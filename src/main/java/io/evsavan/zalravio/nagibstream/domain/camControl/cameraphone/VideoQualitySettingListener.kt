/*
 * Wires the quality chain together: settings flow, then VideoQualitySettingFlow filtering, then
 * VideoQualitySettingCollector calling the owner. CameraSettingsListener launches listen in its
 * own coroutine.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.controller.CameraSettingsController

class VideoQualitySettingListener(
  private val controller: CameraSettingsController,
  private val owner: CameraphoneController
) {
  suspend fun listen() {
    // Suspends as long as the settings flow stays active, forwarding each present quality value to
    // the owner.
    VideoQualitySettingFlow(controller.settingsFlow).collect(VideoQualitySettingCollector(owner))
  }
}
