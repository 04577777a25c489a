/*
 * Carries a put URL, a get URL and an object key, all non-null and bound to matching JSON names.
 */
package io.evsavan.zalravio.application.data.network.model.response

import com.fasterxml.jackson.annotation.JsonProperty

data class PttResponse(
    @JsonProperty("putUrl")
    val putUrl: String,
    @JsonProperty("getUrl")
    val getUrl: String,
    @JsonProperty("objectKey")
    val objectKey: String
)
