/*
 * Wraps the view model's onPositionChanged as a plain (Int, Int) -> Unit, so it can be passed as a
 * reorder drag callback.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel

internal class LocationDetailsDragPositionListener(
    private val viewModel: LocationDetailsViewModel,
) : (Int, Int) -> Unit {

    override fun invoke(from: Int, to: Int) {
        viewModel.onPositionChanged(from, to)
    }
}
