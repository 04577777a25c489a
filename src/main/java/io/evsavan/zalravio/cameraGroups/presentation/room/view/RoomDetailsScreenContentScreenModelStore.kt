/*
 * Maps any tag to the single ScreenModelStore object; the tag is never read.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import cafe.adriel.voyager.core.model.ScreenModelStore

public object RoomDetailsScreenContentScreenModelStore : (String) -> ScreenModelStore {
    public override operator fun invoke(tag: String): ScreenModelStore = ScreenModelStore
}
