/*
 * Turns an index-and-item key function into an index-only key lambda by looking up the camera in
 * items.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi

private class CameraItemKey(
    private val key: (index: Int, item: CameraUi) -> Any,
    private val items: List<CameraUi>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
