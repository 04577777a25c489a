/*
 * Pairs a device identifier with its token; neither may be null.
 */
package io.evsavan.cameraphone.domain.models

data class LinkedCamera
    (
    val deviceId: String,
    val deviceToken: String,
)
