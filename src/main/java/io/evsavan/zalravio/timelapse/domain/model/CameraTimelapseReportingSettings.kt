/*
 * Per-camera timelapse reporting settings. The data source stores and replaces them under
 * cameraId.
 */
package io.evsavan.zalravio.timelapse.domain.model

import io.evsavan.common.model.DayOfWeek
import java.util.Date

data class CameraTimelapseReportingSettings(
    val cameraId: String,
    val fromTime: Date,
    val toTime: Date,
    val isEnabled: Boolean,
    val daysOfWeek: List<DayOfWeek>,
    val durationSeconds: Int,
    val chats: List<TimelapseChat>,
    val timeZone: String
)
