/*
 * Holds one firmware status result; every field is nullable and defaults to null.
 */
package io.evsavan.zalravio.cameraUpdate.domain.model

data class CameraUpdateStatusData(
    val status: CameraUpdateStatus? = null,
    val applicationVersion: String? = null,
    val releaseNotes: String? = null,
    val releaseNotesUrl: String? = null
)
