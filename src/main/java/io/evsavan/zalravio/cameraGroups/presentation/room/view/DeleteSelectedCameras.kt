/*
 * Turns the view model's deleteSelectedCameras call into a no-argument callback that UI components
 * can hold and invoke.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import io.evsavan.zalravio.cameraGroups.presentation.room.viewModel.RoomDetailsViewModel

internal class DeleteSelectedCameras(
    private val viewModel: RoomDetailsViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.deleteSelectedCameras()
    }
}
