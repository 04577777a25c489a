/*
 * Body for the broker auth call: the linked device's id and token.
 */
package io.evsavan.cameraphone.data.models

data class MqttAuthRequest(
    val deviceId: String,
    val deviceToken: String
)
