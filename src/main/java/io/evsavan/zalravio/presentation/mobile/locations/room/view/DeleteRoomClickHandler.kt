/*
 * No-argument callback that forwards its stored view model and navigator to onDeleteRoomClick
 * every time it is invoked.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomDetailsViewModel

private class DeleteRoomClickHandler(
    private val viewModel: RoomDetailsViewModel,
    private val navigator: Navigator,
) : () -> Unit {

    override fun invoke() {
        onDeleteRoomClick(viewModel = viewModel, navigator = navigator)
    }
}
