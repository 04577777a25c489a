/*
 * Wraps the back action as a no-argument function. invoke goes through click to
 * LocationDetailsScreen.onBackClick.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.runtime.State
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel

private class ContentOnBackClick(
    private val viewModel: LocationDetailsViewModel,
    private val navigator: Navigator,
    private val selectionMode: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        click()
    }

    private fun click() {
        // The State object is passed, not its value, so onBackClick sees selection mode as it is
        // at click time.
        LocationDetailsScreen.onBackClick(viewModel, navigator, selectionMode)
    }
}
