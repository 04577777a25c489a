/*
 * Keys each room by its id as a string and ignores the index; every null-id room gets the same
 * key, "null".
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import io.evsavan.zalravio.cameraGroups.model.RoomUi

private object RoomIdKey : (Int, RoomUi) -> Any {
    override fun invoke(
        index: Int,
        item: RoomUi,
    ): Any = item.id.toString()
}
