/*
 * Builds the portrait column from captured dependencies. It reads view model state for the button
 * enabled flags and hands each button click to a static MonitorScreen helper, together with the
 * objects that helper needs. The export action, for example, receives the coroutine scope and the
 * portrait sheet state. The instance is itself the content lambda, so it can be passed wherever a
 * @Composable ColumnScope.() -> Unit is expected.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel
import io.evsavan.zalravio.nagibstream.presentation.cameraSettings.CameraSettingsScreen
import io.evsavan.zalravio.ui.FDivider
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Composable column content for the portrait monitor screen: a bottom action bar, a divider, then
 * the camera settings content. Holds State objects rather than values so each recomposition reads
 * the current state.
 */
class PortraitSheetContent(
    private val state: State<MonitorViewModel.State>,
    private val screenshotButtonEnabled: State<Boolean>,
    private val bottomSheetNavigator: FBottomSheetNavigator, private val viewModel: MonitorViewModel, private val context: Context, private val playersViewModel: PlayersViewModel,
    private val storagePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val scope: CoroutineScope,
    private val portraitBSState: SheetState,
) : @Composable ColumnScope.() -> Unit {
    /**
     * The received ColumnScope is not used. The children go into a fresh Column that is emitted
     * into the caller's column.
     */
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Top arrangement and Start alignment are Column's defaults, so passing them only makes
        // the layout explicit. The order of bar, divider and settings is fixed by the order of the
        // calls below.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Button enabled flags are read from state on every recomposition, so the bar tracks
            // view model changes without rebuilding this object. Each callback only forwards its
            // own captured dependencies to MonitorScreen.
            BottomBar(
                alertsEnabled = state.value.alertsEnabled,
                alertsButtonEnabled = state.value.alertsButtonEnabled,
                screenshotButtonEnabled = screenshotButtonEnabled.value,
                exportButtonEnabled = state.value.exportButtonEnabled,
                showAlerts = {
                    MonitorScreen.showAlerts(
                        bottomSheetNavigator, viewModel, state
                    )
                },
                takeScreenshot = {
                    MonitorScreen.takeScreenshot(
                        context, playersViewModel, storagePermissionLauncher
                    )
                },
                exportVideo = {
                    MonitorScreen.onExportButtonPressed(
                        viewModel, scope, portraitBSState
                    )
                },
                showSettings = {
                    MonitorScreen.showSettings(
                        bottomSheetNavigator
                    )
                },
            )

            // Inset by 16dp on each side so the divider does not run edge to edge between the bar
            // and the settings.
            FDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = ZalravioTheme.colorScheme.surfaceContainerHighest
            )

            // Content gets nothing from this object, so any state it shows comes from elsewhere
            // rather than from the captured dependencies.
            CameraSettingsScreen.Content()
        }
    }
}
