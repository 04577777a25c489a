/*
 * Mutable holder for a camera, its archive and the archive's timeline fragments, which can be set
 * one at a time.
 */
package io.evsavan.videos.presentation.features.auth.waitingcamera.model

import io.evsavan.videos.data.api.cameras.model.Archive
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.presentation.ui.wigets.timeline.models.ArchiveFragment

data class CameraSummary(
    var camera: Camera? = null,
    var archive: Archive? = null,
    var timeline: List<ArchiveFragment>? = null
) {

    /**
     * True only when all three are set and the timeline has at least one fragment, so an empty
     * list counts as not filled.
     */
    fun isSummaryFilled() = camera != null && archive != null && !timeline.isNullOrEmpty()
}
