/*
 * Holds a host, an Int port, and a username and password, all non-null.
 */
package io.evsavan.zalravio.start.data.models

data class MqttAuthResponse(
    val host: String,
    val port: Int,
    val username: String,
    val password: String,
)
