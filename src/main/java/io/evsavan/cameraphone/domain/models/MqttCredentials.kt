/*
 * Groups host, port, username and password; every field is required and non-null.
 */
package io.evsavan.cameraphone.domain.models

data class MqttCredentials(
    val host: String,
    val port: Int,
    val username: String,
    val password: String,
)
