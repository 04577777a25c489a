/*
 * Declares suspending archive access for cameras: preview, fragment list and fragment size are
 * looked up by url, and one fragment is deleted by camera id plus start and end dates.
 */
package io.evsavan.zalravio.cameras.domain.repository

import io.evsavan.zalravio.cameras.domain.model.ArchivePreview
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel

interface ArchiveRepository {
    /**
     * Throws when no preview is available for the given url.
     */
    suspend fun getArchivePreview(url: String, isDownscaled: Boolean): ArchivePreview
    suspend fun getArchiveFragments(url: String): List<ArchiveFragmentModel>
    suspend fun getArchiveFragmentSize(url: String): Long
    suspend fun deleteArchiveFragment(cameraId: String, startDate: String, endDate: String)
}
