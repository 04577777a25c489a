/*
 * Maps a lazy-list index to a content type by applying the given function to that camera.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.CameraDashboardUi

internal class ItemContentTypeAt(
    private val contentType: (CameraDashboardUi) -> Any?,
    private val cameras: List<CameraDashboardUi>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(cameras[index])
}
