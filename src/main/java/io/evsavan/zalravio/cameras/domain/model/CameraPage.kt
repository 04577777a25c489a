/*
 * Holds one page of camera responses, with the overall total, the page's offset and its count.
 */
package io.evsavan.zalravio.cameras.domain.model

import io.evsavan.zalravio.application.data.network.model.response.CameraResponse

data class CameraPage(
    val total: Int,
    val offset: Int,
    val count: Int,
    val values: List<CameraResponse>
)
