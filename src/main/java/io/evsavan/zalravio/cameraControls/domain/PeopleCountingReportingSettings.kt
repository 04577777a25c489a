/*
 * Per-camera people-counting reporting settings; every field is nullable and defaults to null.
 */
package io.evsavan.zalravio.cameraControls.domain

import io.evsavan.zalravio.timelapse.domain.model.TimelapseChat

data class PeopleCountingReportingSettings(
    val id: String? = null,
    val customerId: String? = null,
    val cameraId: String? = null,
    val isEnabled: Boolean? = null,
    val chats: List<TimelapseChat>? = null,
)
