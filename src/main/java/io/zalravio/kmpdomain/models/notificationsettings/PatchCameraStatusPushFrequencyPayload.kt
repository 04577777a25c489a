/*
 * Wraps one camera status push frequency, which is required and never null.
 */
package io.zalravio.kmpdomain.models.notificationsettings

data class PatchCameraStatusPushFrequencyPayload(
    val pushFrequency: CameraStatusPushFrequency
)
