/*
 * Sits between the settings upstream and the caller's collector. It unwraps the quality field and
 * emits it downstream within the same call, so the upstream waits until downstream has handled
 * each value.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQualityValue
import kotlinx.coroutines.flow.FlowCollector

class VideoQualitySettingFlowCollector(
  private val downstream: FlowCollector<CameraSettingsQualityValue>
) : FlowCollector<CameraSettings> {
  /**
   * A settings value with no quality field is dropped rather than forwarded as null.
   */
  override suspend fun emit(value: CameraSettings) {
    (value.quality)?.let {
      downstream.emit(it)
    }
  }
}
