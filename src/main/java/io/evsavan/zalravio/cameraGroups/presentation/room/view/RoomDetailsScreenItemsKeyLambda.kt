/*
 * Turns an (index, camera) key function into an index-only one by passing items[index] to it; an
 * out-of-range index throws.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import io.evsavan.zalravio.dashboard.domain.models.CameraUi

internal class RoomDetailsScreenItemsKeyLambda(
    private val key: (Int, CameraUi) -> Any,
    private val items: List<CameraUi>,
) : (Int) -> Any {
    public override operator fun invoke(index: Int): Any = key(index, items[index])
}
