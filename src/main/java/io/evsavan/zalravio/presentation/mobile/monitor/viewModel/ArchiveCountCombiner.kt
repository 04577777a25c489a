/*
 * Builds a pair of archive length in days and archive fragment count.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel

import kotlinx.collections.immutable.ImmutableList

/**
 * A null camera or an unavailable archive gives 0 days, and null fragments give a null count, so
 * both null inputs yield (0, null).
 */
internal suspend fun archiveCounts(
    camera: Camera?,
    archiveFragments: ImmutableList<ArchiveFragmentModel>?,
): Pair<Int, Int?> =
    Pair(
        if (camera?.isArchiveAvailable() == true) camera.archiveLengthDays else 0,
        archiveFragments?.size,
    )
