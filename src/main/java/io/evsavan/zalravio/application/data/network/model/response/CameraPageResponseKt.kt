/*
 * Copies a CameraPageResponse's paging numbers and its values list into the domain CameraPage.
 */
package io.evsavan.zalravio.application.data.network.model.response

import io.evsavan.zalravio.cameras.domain.model.CameraPage

fun CameraPageResponse.toDomain(): CameraPage {
    // The values list is handed over as is, with no mapping of each entry.
    return CameraPage(
        total = total,
        offset = offset,
        count = count,
        values = values
    )
}
