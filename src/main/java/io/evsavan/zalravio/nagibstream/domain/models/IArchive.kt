/*
 * Contract for a camera's recorded archive. Three StateFlows publish the days that have footage, a
 * day count and the current fragment list, and a suspending updater start is paired with a
 * non-suspending stop. Preview, index, tile-date and URL methods map a Date and TileInterval onto
 * preview tiles. Download, delete and size calls address a fragment by its start second and
 * duration.
 */
package io.evsavan.zalravio.nagibstream.domain.models

import io.evsavan.zalravio.timeline.data.models.TileInterval
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel

import java.util.Date

import kotlinx.coroutines.flow.StateFlow

interface IArchive {


    val daysWithArchiveStateFlow: StateFlow<List<Date>>

    val daysStateFlow: StateFlow<Int>

    val fragmentsStateFlow: StateFlow<List<ArchiveFragmentModel>>

    suspend fun startArchiveUpdater()

    /**
     * The result is nullable, so callers must handle a missing preview.
     */
    suspend fun getArchivePreview(
        atTime: Date,
        interval: TileInterval,
        isDownscaled: Boolean
    ): ArchivePreview?

    fun getArchivePreviewUrl(
        atTime: Date,
        interval: TileInterval,
        isDownscaled: Boolean
    ): String

    fun getDownloadArchiveFragmentUrl(
        startTimeSec: Long,
        durationSec: Int
    ): String

    fun getUrl(timeMillis: Long): String

    fun getPreviewIndex(
        atTime: Date,
        interval: TileInterval
    ): Int

    fun getPreviewTileDates(
        atTime: Date,
        interval: TileInterval
    ): List<Date>

    fun stopArchiveUpdater()

    suspend fun deleteArchiveFragment(startTimeSec: Long, durationSec: Int)

    suspend fun getArchiveFragmentSizeBytes(startTimeSec: Long, durationSec: Int) : Long
}
