/*
 * Body for the start-archive call, which carries only the device token.
 */
package io.evsavan.cameraphone.data.models

data class StartArchiveRequest(
    val deviceToken: String
)
