/*
 * Narrows a CameraSettings flow to its motion values by collecting the upstream through
 * MotionDetectionSettingFlowCollector. The effect is the same as mapNotNull over the motion field.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MotionDetectionSettingFlow(
  private val upstream: Flow<CameraSettings>
) : Flow<CameraSettingsBoolValue> {
  /**
   * Cold wrapper: nothing runs until collected, and each collect starts a fresh upstream
   * collection.
   */
  override suspend fun collect(collector: FlowCollector<CameraSettingsBoolValue>) {
    upstream.collect(MotionDetectionSettingFlowCollector(collector))
  }
}
