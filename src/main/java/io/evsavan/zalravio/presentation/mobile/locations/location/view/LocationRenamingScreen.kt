/*
 * Shows a screen for renaming one location by connecting a view model, built for the given
 * locationId, to a shared text input layout. The view model's state supplies the starting text,
 * and a save click passes the entered text to saveTitle. The screen is popped off the navigator on
 * a back press or when the view model emits CloseScreen.
 */
package io.evsavan.zalravio.presentation.mobile.locations.location.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.locations.location.viewModel.LocationRenamingViewModel
import io.evsavan.zalravio.ui.component.TextInputScreenContent

import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

data class LocationRenamingScreen(val locationId: String) : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws when no navigator is provided to this composition.
        val navigator = LocalNavigator.currentOrThrow
        // The factory receives locationId, so the view model is created for this screen's
        // location.
        val viewModel =
            getScreenModel<LocationRenamingViewModel, LocationRenamingViewModel.Factory> { factory ->
                factory.create(locationId)
            }
        val state = viewModel.collectAsState()

        // A save click does not pop the screen itself; the screen closes only when the view model
        // emits CloseScreen.
        viewModel.collectSideEffect { event ->
            when (event) {
                LocationRenamingViewModel.Event.CloseScreen -> {
                    navigator.pop()
                }
            }
        }
        TextInputScreenContent(
            title = stringResource(R.string.location_renaming_title),
            subtitle = stringResource(R.string.location_renaming_subtitle),
            initialValue = state.value.title,
            saveButtonLabel = stringResource(R.string.location_renaming_save_button),
            onBackPressed = { navigator.pop() },
            onSaveClick = { viewModel.saveTitle(it.text) }
        )
    }
}
