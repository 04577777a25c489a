/*
 * Shows a rename form for one room: a view model built for roomId supplies the current title, the
 * entered name goes to saveTitle, and the screen pops off the navigator on back press or when the
 * model emits CloseScreen.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.locations.room.viewModel.RoomRenamingViewModel
import io.evsavan.zalravio.ui.component.TextInputScreenContent
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

data class RoomRenamingScreen(val roomId: String) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        // The factory receives roomId, so the model is created for this specific room.
        val model = getScreenModel<RoomRenamingViewModel, RoomRenamingViewModel.Factory> {
            it.create(roomId)
        }
        val state by model.collectAsState()
        // Saving does not pop the screen by itself; it closes only once the model emits this
        // event.
        model.collectSideEffect {
            when (it) {
                RoomRenamingViewModel.Event.CloseScreen -> {
                    navigator.pop()
                }
            }
        }

        // The field is prefilled from state.title, and only the text of the entered value is
        // passed on.
        TextInputScreenContent(
            title = stringResource(R.string.room_renaming_title),
            subtitle = stringResource(R.string.room_renaming_subtitle),
            initialValue = state.title,
            saveButtonLabel = stringResource(R.string.room_renaming_save_button),
            onBackPressed = {
                navigator.pop()
            },
            onSaveClick = { name ->
                model.saveTitle(name.text)
            },
        )
    }
}
