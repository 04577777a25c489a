package io.evsavan.zalravio.cameraGroups.presentation.room.view

import io.evsavan.zalravio.dashboard.domain.models.CameraUi

internal class RoomDetailsScreenItemsTypeLambda(
    private val items: List<CameraUi>,
) : (Int) -> Any? {
    // Items have no content type; the lookup only checks the index.
    public override operator fun invoke(index: Int): Any? {
        // Read kept only for the bounds check; an out-of-range index throws before null is
        // returned.
        items[index]
        return null
    }

}
