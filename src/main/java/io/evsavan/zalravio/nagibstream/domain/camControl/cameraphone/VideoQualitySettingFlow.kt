/*
 * Narrows a CameraSettings flow to its quality values by collecting the upstream through
 * VideoQualitySettingFlowCollector, which skips values that have no quality field. The effect is
 * the same as mapNotNull over the quality field.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQualityValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoQualitySettingFlow(
  private val upstream: Flow<CameraSettings>
) : Flow<CameraSettingsQualityValue> {
  /**
   * Cold wrapper: nothing runs until collected, and each collect starts a fresh upstream
   * collection of the settings.
   */
  override suspend fun collect(collector: FlowCollector<CameraSettingsQualityValue>) {
    upstream.collect(VideoQualitySettingFlowCollector(collector))
  }
}
