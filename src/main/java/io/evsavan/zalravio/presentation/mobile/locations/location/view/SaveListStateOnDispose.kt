/*
 * Disposal result for a DisposableEffect on the location details screen. When the effect leaves
 * composition or restarts, it asks the view model to save its list state.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view

import androidx.compose.runtime.DisposableEffectResult
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationDetailsViewModel

class SaveListStateOnDispose(
    private val viewModel: LocationDetailsViewModel,
) : DisposableEffectResult {
    /**
     * Runs when the screen's effect leaves composition, so the list state is saved before the
     * screen goes away.
     */
    override fun dispose() {
        viewModel.saveListState()
    }
}
