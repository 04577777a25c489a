/*
 * Jackson response model for a camera's timelapse reporting settings. Each property is tied to its
 * JSON key by an explicit name.
 */
package io.evsavan.zalravio.timelapse.data.model

import com.fasterxml.jackson.annotation.JsonProperty
import io.evsavan.common.model.DayOfWeek

/**
 * Every field is nullable with a null default, so callers must treat any setting, including the
 * enabled flag and schedule, as possibly absent.
 */
data class GetCameraTimelapseReportingSettingsResponse(
	@JsonProperty("id")
	val id: String? = null,
	@JsonProperty("customerId")
	val customerId: String? = null,
	@JsonProperty("cameraId")
	val cameraId: String? = null,
	@JsonProperty("fromTime")
	val fromTime: String? = null,
	@JsonProperty("toTime")
	val toTime: String? = null,
	@JsonProperty("isEnabled")
	val isEnabled: Boolean? = null,
	@JsonProperty("createDate")
	val createDate: String? = null,
	@JsonProperty("updateDate")
	val updateDate: String? = null,
	@JsonProperty("daysOfWeek")
	val daysOfWeek: List<DayOfWeek>? = null,
	@JsonProperty("durationSeconds")
	val durationSeconds: Int? = null,
	@JsonProperty("chats")
	val chats: List<TimelapseChatDto>? = null,
	@JsonProperty("timeZone")
	val timeZone: String? = null
)
