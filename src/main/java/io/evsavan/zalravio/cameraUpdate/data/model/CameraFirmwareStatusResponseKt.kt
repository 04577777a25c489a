/*
 * Builds CameraUpdateStatusData from the response, passing the strings through unchanged and
 * keeping a null status as null.
 */
package io.evsavan.zalravio.cameraUpdate.data.model

import io.evsavan.zalravio.cameraUpdate.domain.model.CameraUpdateStatusData

internal fun CameraFirmwareStatusResponse.toDomain(): CameraUpdateStatusData {
    return CameraUpdateStatusData(
        status?.toDomain(),
        applicationVersion,
        releaseNotes,
        releaseNotesUrl
    )
}
