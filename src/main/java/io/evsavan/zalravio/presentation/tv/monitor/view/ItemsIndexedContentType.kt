/*
 * Gives every indexed grid item a null content type; reading items first makes an out-of-range
 * index throw.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi

public class ItemsIndexedContentType(
    private val items: List<CameraUi>
) : Function1<Int, Any?> {
    public override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
