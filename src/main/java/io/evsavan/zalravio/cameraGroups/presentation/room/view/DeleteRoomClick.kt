/*
 * Wraps the room-deletion handler as a no-argument callback, passing it the view model and
 * navigator captured at construction.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel

internal class DeleteRoomClick(
    private val viewModel: RoomDetailsViewModel,
    private val navigator: Navigator
) : () -> Unit {

    override fun invoke() {
        onDeleteRoomClick(viewModel, navigator)
    }
}
