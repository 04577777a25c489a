/*
 * Pairs a camera name with a Date that may be null.
 */
package io.evsavan.common.model

import java.util.Date

data class ArchiveFilenameDetails(
    val cameraName: String,
    val timestamp: Date?
)
