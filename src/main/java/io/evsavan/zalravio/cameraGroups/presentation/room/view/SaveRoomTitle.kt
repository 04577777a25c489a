/*
 * Forwards a title string from the UI to the view model's saveTitle, packaged as a single-argument
 * callback for dialog components.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel

internal class SaveRoomTitle(private val viewModel: RoomDetailsViewModel) :
    (String) -> Unit {

    override fun invoke(title: String) {
        viewModel.saveTitle(title)
    }
}
