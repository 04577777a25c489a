/*
 * Content-type lookup for the room list: every index yields null, so all rows share one content
 * type, and out-of-range indices throw.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view

import io.evsavan.zalravio.locations.model.RoomUi

internal class RoomItemContentType(
    private val items: List<RoomUi>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        // Reads the item only to fail fast on a bad index; every row reports a null content type.
        items[index]
        return null
    }
}
