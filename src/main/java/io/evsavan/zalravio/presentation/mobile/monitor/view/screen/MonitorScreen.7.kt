package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import android.Manifest
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import de.palm.composestateevents.EventEffect
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.AlertNotificationsSettingsScreen
import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.MonitorSettingsScreen
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.PlayersViewModel
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.theme.FColorScheme
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so the screen and its cameraId survive saving and restoring of navigation state.
 */
@Parcelize
data class MonitorScreen(private val cameraId: String): UniqueScreen(), Parcelable {

    // Turns alerts on when they are off; otherwise opens the alert notification settings sheet.
    private fun onNotificationsClick(
        genericAlertNavigator: FBottomSheetNavigator,
        monitorScreen: MonitorScreen,
        monitorViewModel: MonitorViewModel,
        state: State<MonitorViewModel.State>,
        overrideNotificationsEnabled: Boolean = false,
    ) {
        // overrideNotificationsEnabled lets a caller skip the enable step and always open the
        // settings sheet, even while alerts are off.
        if (!state.value.notificationsEnabled && !overrideNotificationsEnabled) {
            monitorViewModel.enableEventsAlerts()
        } else {
            genericAlertNavigator.show(
                AlertNotificationsSettingsScreen(cameraId = monitorScreen.cameraId),
                isExpanded = true
            )
        }
    }

    /**
     * cameraSettings is optional; when given, it is passed through to MonitorSettingsScreen with
     * the camera id.
     */
    private fun showMonitorSettingsScreen(
        bottomSheetNavigator: FBottomSheetNavigator,
        monitorScreen: MonitorScreen,
        colorScheme: FColorScheme,
        cameraSettings: ApplicationDestination.Camera.Settings? = null
    ) {
        bottomSheetNavigator.show(
            screen = MonitorSettingsScreen(
                cameraId = monitorScreen.cameraId,
                cameraSettings = cameraSettings
            ),
            isExpanded = true,
            background = colorScheme.surfaceContainer
        )
    }

    @Composable
    private fun HandleMonitorUiEvents(
        state: SnackbarHostState,
        onExportArchiveSuccess: () -> Unit
    ) {
        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()

        val monitorViewModel: MonitorViewModel = rememberViewModel()
        val uiState = monitorViewModel.state.collectAsStateWithLifecycle()

        // The factory is keyed on this screen's cameraId, so the player model belongs to the
        // camera shown.
        val playersViewModel: PlayersViewModel =
            getScreenModel<PlayersViewModel, PlayersViewModel.Factory> { it.create(cameraId) }

        // Held in remember so the dialog stays open across recompositions until dismissed; a
        // ShowRecordingAlert event sets it.
        val showLogoutAlert = remember { mutableStateOf(false) }
        FAlertDialog(
            show = showLogoutAlert.value,
            title = stringResource(R.string.records_recording_alert_title),
            text = stringResource(R.string.records_recording_alert_message),
            confirmButtonText = stringResource(R.string.common_dialog_confirm_button),
            onDismiss = { showLogoutAlert.value = false },
            icon = null
        )

        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        // The export runs only after the permission result comes back; on denial a short toast is
        // shown and nothing is exported.
        val storagePermissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { isGranted ->
                if (isGranted) {
                    monitorViewModel.exportSelectedCloudArchive()
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.monitor_write_storage_permission_denied_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )

        // EventEffect runs the action for a non-null screen event and then calls
        // consumeScreenEvent, so one event is handled only once across recompositions.
        EventEffect(
            event = uiState.value.screenEvent,
            onConsumed = monitorViewModel::consumeScreenEvent,
            action = { event ->
                when (event) {
                    is ShowToast -> Toast
                        .makeText(
                            context,
                            event.message,
                            Toast.LENGTH_SHORT
                        )
                        .show()

                    is ShowExportArchiveSuccessSnackbar -> {
                        // showSnackbar suspends until the snackbar is dismissed or its action is
                        // pressed, so it needs its own coroutine and must not block the effect.
                        coroutineScope.launch {
                            // Runs before the snackbar is shown, so the caller can react at once,
                            // not after the user dismisses it.
                            onExportArchiveSuccess()
                            state.showSnackbar(
                                context.getString(R.string.monitor_export_archive_success_message),
                                context.getString(R.string.monitor_export_archive_success_action),
                                duration = SnackbarDuration.Long,
                                withDismissAction = true,
                            ).let { result ->
                                if (result == SnackbarResult.ActionPerformed) {
                                    // Pressing the snackbar action starts playback of the current
                                    // selection through PlayersViewModel.
                                    playersViewModel.playSelected()
                                }
                            }
                        }
                    }

                    is RequestWriteStoragePermission -> {
                        // The result arrives in the launcher callback above, not here.
                        requestStoragePermission(storagePermissionLauncher)
                    }

                    is NavigateToDashboard -> navigateToDashboard(bottomSheetNavigator, navigator)
                    is NavigateToCameraUnavailableScreen -> navigateToCameraUnavailableScreen(
                        bottomSheetNavigator,
                        navigator
                    )
                    is ShowRecordingAlert -> {
                        showLogoutAlert.value = true
                    }
                }
            }
        )
    }

    private fun requestStoragePermission(storagePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>) {
        storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun navigateToCameraUnavailableScreen(
        bottomSheetNavigator: FBottomSheetNavigator,
        navigator: Navigator
    ) {
        // Hiding the sheet before replace keeps a settings sheet for an unavailable camera from
        // staying open over the alert screen.
        bottomSheetNavigator.hide()
        // replace swaps this monitor for the alert, so back does not return to the unavailable
        // camera.
        navigator.replace(CameraUnavailableAlertScreen())
    }

    // Goes back to the dashboard already on the stack, or replaces the stack with a new one.
    private fun navigateToDashboard(
        bottomSheetNavigator: FBottomSheetNavigator,
        navigator: Navigator
    ) {
        // The sheet is hidden first so no bottom sheet of this camera stays open over the screen
        // that is navigated to.
        bottomSheetNavigator.hide()
        if (navigator.items.any { it is DashboardScreen }) {
            // popUntil keeps the existing DashboardScreen instance and its state; replaceAll is
            // used only when no dashboard is on the stack, so the user never ends up with two
            // dashboards.
            navigator.popUntil { it is DashboardScreen }
        } else {
            navigator.replaceAll(DashboardScreen())
        }
    }

}
