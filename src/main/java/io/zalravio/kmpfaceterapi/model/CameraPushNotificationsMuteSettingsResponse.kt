/*
 * Holds a camera's push-notification mute settings; a missing field stays null.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class CameraPushNotificationsMuteSettingsResponse(
    val isEnabled: Boolean? = null,
    @Serializable(with = InstantIso8601Serializer::class)
    val muteUntilDate: Instant? = null,
)
