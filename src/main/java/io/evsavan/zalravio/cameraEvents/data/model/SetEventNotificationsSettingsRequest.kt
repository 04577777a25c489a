/*
 * Request body that turns event notifications on or off.
 */
package io.evsavan.zalravio.cameraEvents.data.model

data class SetEventNotificationsSettingsRequest(
    val isEnabled: Boolean
)
