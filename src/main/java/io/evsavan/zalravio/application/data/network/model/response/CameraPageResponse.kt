/*
 * Holds one page of a paged camera list: the overall total, this page's offset and count, and its
 * CameraResponse values.
 */
package io.evsavan.zalravio.application.data.network.model.response

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each property binds its JSON name on both the constructor parameter and the backing field, so
 * Jackson matches the same key whichever one it uses.
 */
data class CameraPageResponse(
    @param:JsonProperty("total") @field:JsonProperty("total") val total: Int,
    @param:JsonProperty("offset") @field:JsonProperty("offset") val offset: Int,
    @param:JsonProperty("count") @field:JsonProperty("count") val count: Int,
    @param:JsonProperty("values") @field:JsonProperty("values") val values: List<CameraResponse>,
)
