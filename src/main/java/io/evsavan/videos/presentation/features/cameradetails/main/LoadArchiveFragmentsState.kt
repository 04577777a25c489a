/*
 * Two-case result: NotFound carries nothing, Accepted carries a list of ArchiveFragment values.
 */
package io.evsavan.videos.presentation.features.cameradetails.main

import io.evsavan.videos.presentation.ui.wigets.timeline.models.ArchiveFragment

sealed class LoadArchiveFragmentsState {
    object NotFound : LoadArchiveFragmentsState()
    data class Accepted(val fragments: List<ArchiveFragment>) : LoadArchiveFragmentsState()
}
