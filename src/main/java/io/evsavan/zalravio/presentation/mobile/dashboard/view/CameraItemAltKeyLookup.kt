/*
 * Maps a list index to the key of the camera at that index; the index must be within items.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi

private class CameraItemAltKeyLookup(
    private val key: (CameraUi) -> Any,
    private val items: List<CameraUi>
) : kotlin.Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = key(items[i])
}
