/*
 * Turns a list index into the content type of the camera at that index; the result may be null.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi

private class CameraItemTypeLookup(
    private val contentType: (CameraUi) -> Any?,
    private val items: List<CameraUi>
) : kotlin.Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
