/*
 * Shows a text-input screen for renaming one camera, backed by a view model created for that
 * camera's id. The view model's state supplies the starting name, and saving passes the typed name
 * to it. The view model answers with events that either close the screen or show a failure toast.
 * Closing the screen, system back and the on-screen back button all try to pop the navigator
 * first.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel.CameraRenamingViewModel
import io.evsavan.zalravio.ui.component.TextInputScreenContent
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class CameraRenamingScreen(private val cameraId: String) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The factory receives cameraId, so this view model works only on the camera this screen
        // was opened for.
        val viewModel = getScreenModel<CameraRenamingViewModel, CameraRenamingViewModel.Factory> {
            it.create(cameraId)
        }
        val state by viewModel.collectAsState()
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        viewModel.collectSideEffect { sideEffect ->
            when (sideEffect) {
                CameraRenamingViewModel.Event.CloseScreen -> {
                    // When pop() returns false there is no earlier screen to go back to, so the
                    // whole bottom sheet is hidden instead.
                    if (!navigator.pop())
                        bottomSheetNavigator.hide()
                }

                CameraRenamingViewModel.Event.ShowFailureToast -> {
                    Toast.makeText(
                        context,
                        context.getString(R.string.save_failed_message),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }

        // Uses the same pop-or-hide rule as CloseScreen, so system back behaves like the screen's
        // own back button.
        BackHandler {
            if (!navigator.pop())
                bottomSheetNavigator.hide()
        }

        // Saving does not close the screen here; the screen closes only when the view model sends
        // CloseScreen.
        TextInputScreenContent(
            title = stringResource(R.string.pairing_camera_name_title),
            subtitle = stringResource(R.string.pairing_camera_name_subtitle),
            initialValue = state.name,
            saveButtonLabel = stringResource(R.string.camera_name_save_button),
            onBackPressed = {
                if (!navigator.pop())
                    bottomSheetNavigator.hide()
            },
            onSaveClick = { newName ->
                viewModel.saveName(newName)
            }
        )
    }
}
