/*
 * Sits between the settings upstream and the caller's collector. It unwraps the motion field and
 * emits it downstream within the same call, so the upstream waits until downstream has handled
 * each value.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import kotlinx.coroutines.flow.FlowCollector

class MotionDetectionSettingFlowCollector(
  private val downstream: FlowCollector<CameraSettingsBoolValue>
) : FlowCollector<CameraSettings> {
  /**
   * A settings value with no motion field is dropped rather than forwarded as null.
   */
  override suspend fun emit(value: CameraSettings) {
    (value.motion)?.let {
      downstream.emit(it)
    }
  }
}
