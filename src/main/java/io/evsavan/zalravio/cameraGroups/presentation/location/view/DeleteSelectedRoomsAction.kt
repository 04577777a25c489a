/*
 * Wraps the view model's deleteSelectedRooms call in a Function0 object so it can be passed as a
 * no-argument callback.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel

import kotlin.jvm.functions.Function0

class DeleteSelectedRoomsAction(
    private val viewModel: LocationDetailsViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.deleteSelectedRooms()
    }
}
