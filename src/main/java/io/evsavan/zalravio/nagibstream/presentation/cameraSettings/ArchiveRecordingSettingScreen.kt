/*
 * Shows a settings page where the user picks one of three archive recording modes: never, always
 * or on motion. The state comes from a view model obtained through Voyager's Hilt integration, and
 * each choice is sent back to it. The page collects the view model's state flow. A radio row is
 * selected when the state's current value equals that row's mode. All rows are disabled while the
 * state reports a pending change. The system back button pops the navigator and hides the
 * enclosing bottom sheet once nothing is left to pop.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.camerasettings.model.ArchiveRecording
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.TwoLineRadioButtonListItem
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class ArchiveRecordingSettingScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val model = getViewModel<ArchiveRecordingSettingViewModel>()
        // The state is nullable. While it is null, no row is selected, and every row stays enabled
        // because null is not equal to true.
        val state by model.archiveRecordingState.collectAsState()

        // Hide the bottom sheet once there is no screen left to pop
        BackHandler {
            if (!navigator.pop()) {
                bottomSheetNavigator.hide()
            }
        }

        // The top bar's back arrow only pops the navigator, unlike the system back handler. So on
        // the last screen it does not hide the bottom sheet.
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.archive_recording_setting_title),
                    onBackClick = { navigator.pop() }
                )
            },
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .padding(horizontal = 16.dp)
            ) {
                VSpacer()
                FText(
                    text = stringResource(R.string.archive_recording_setting_subtitle),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
                VSpacer(8.dp)

                // The remember call has no keys, so it keeps one lambda across recompositions.
                // That lambda captures the model from the first composition.
                TwoLineRadioButtonListItem(
                    title = stringResource(R.string.archive_recording_label_never),
                    selected = state?.current == ArchiveRecording.disabled,
                    onClick = remember { { model.onSettingChanged(ArchiveRecording.disabled) } },
                    enabled = state?.isPending != true
                )
                // Clicks are ignored while a change is pending, because the enabled flag turns the
                // row off.
                TwoLineRadioButtonListItem(
                    title = stringResource(R.string.archive_recording_label_always),
                    selected = state?.current == ArchiveRecording.always,
                    onClick = remember { { model.onSettingChanged(ArchiveRecording.always) } },
                    enabled = state?.isPending != true
                )
                TwoLineRadioButtonListItem(
                    title = stringResource(R.string.archive_recording_label_on_motion),
                    selected = state?.current == ArchiveRecording.motion,
                    onClick = remember { { model.onSettingChanged(ArchiveRecording.motion) } },
                    enabled = state?.isPending != true
                )
            }
        }
    }
}
