/*
 * One page of recordings with a more-pages flag and a token; every field may be null.
 */
package io.evsavan.zalravio.records.data.model

data class GetRecordsResponse(
    val hasMore: Boolean? = null,
    val token: String? = null,
    val videos: List<RecordResponse>? = null,
)
