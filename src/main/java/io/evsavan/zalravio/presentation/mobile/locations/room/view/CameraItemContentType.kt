/*
 * Content-type lambda for camera list items.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi

private class CameraItemContentType(
    private val items: List<CameraUi>,
) : (Int) -> Any? {

    // Camera items have no content type
    override fun invoke(index: Int): Any? {
        // Indexing still runs, so an out-of-range index throws instead of returning null.
        return items[index].let { null }
    }
}
