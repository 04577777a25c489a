/*
 * Jackson-bound reply to a camera check; absent JSON fields decode as null.
 */
package io.evsavan.zalravio.cameraRegistration.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class IPCameraCheckResponse(
    @param:JsonProperty("camera") val camera: CheckedCamera?=null,
    @param:JsonProperty("status") val status: String?=null
)
