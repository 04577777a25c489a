/*
 * The last stage of the video quality chain. VideoQualitySettingListener collects
 * VideoQualitySettingFlow with this collector, so each quality value lands on
 * owner.onCameraVideoQualitySettingChanged.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.model.CameraSettingsQualityValue
import kotlinx.coroutines.flow.FlowCollector

class VideoQualitySettingCollector(
  private val owner: CameraphoneController
) : FlowCollector<CameraSettingsQualityValue> {
  /**
   * Called once per upstream settings value that carries a quality field, in upstream order.
   */
  override suspend fun emit(value: CameraSettingsQualityValue) {
    owner.onCameraVideoQualitySettingChanged(value)
  }
}
