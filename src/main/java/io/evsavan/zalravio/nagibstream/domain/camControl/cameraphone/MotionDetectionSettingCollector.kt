/*
 * The last stage of the motion setting chain. MotionDetectionSettingListener collects
 * MotionDetectionSettingFlow with this collector, so each motion value lands on
 * owner.onCameraMotionDetectionSettingChanged.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import kotlinx.coroutines.flow.FlowCollector

class MotionDetectionSettingCollector(
  private val owner: CameraphoneController
) : FlowCollector<CameraSettingsBoolValue> {
  /**
   * Called once per upstream settings value that carries a motion field, in upstream order.
   */
  override suspend fun emit(value: CameraSettingsBoolValue) {
    owner.onCameraMotionDetectionSettingChanged(value)
  }
}
