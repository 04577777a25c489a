/*
 * Request body carrying the device token used to stop archiving.
 */
package io.evsavan.cameraphone.data.models

data class StopArchiveRequest(
    val deviceToken: String,
)
