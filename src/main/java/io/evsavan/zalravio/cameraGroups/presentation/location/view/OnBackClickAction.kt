/*
 * Back-press callback that passes the view model, navigator and selectionMode to
 * LocationDetailsScreen.onBackClick. It passes the State object, not its value, so the mode is
 * read at click time.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.cameraGroups.presentation.location.viewModel.LocationDetailsViewModel

import kotlin.jvm.functions.Function0

class OnBackClickAction(
    private val viewModel: LocationDetailsViewModel,
    private val navigator: Navigator,
    private val selectionMode: State<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        LocationDetailsScreen.onBackClick(viewModel, navigator, selectionMode)
    }
}
