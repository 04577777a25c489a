/*
 * JSON request that switches a camera's push notifications, with an optional mute end time written
 * as an ISO-8601 instant; both fields may be left null.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class ToggleCameraPushNotificationsMuteRequest(
    val isEnabled: Boolean? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val muteUntilDate: Instant? = null,
)
