/*
 * Request body for an ONVIF camera check with address, ports and credentials; every field is
 * optional and defaults to null.
 */
package io.evsavan.zalravio.cameraRegistration.data.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OnvifCheckRequest(
    @param:JsonProperty("ip") val ip:String?=null,
    @param:JsonProperty("natRtspPort") val natRtspPort: Int?=null,
    @param:JsonProperty("password") val password:String?=null,
    @param:JsonProperty("port") val port: Int?=null,
    @param:JsonProperty("userName") val userName:String?=null
)
