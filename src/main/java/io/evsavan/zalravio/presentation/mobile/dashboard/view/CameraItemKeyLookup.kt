/*
 * Turns a list index into the key of the camera stored at that index; the index must be in range.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi

private class CameraItemKeyLookup(
    private val key: (CameraUi) -> Any,
    private val items: List<CameraUi>
) : kotlin.Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = key(items[i])
}
