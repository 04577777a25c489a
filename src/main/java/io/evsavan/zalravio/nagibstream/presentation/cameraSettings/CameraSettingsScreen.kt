/*
 * Renders the settings list for one camera as a Voyager screen. It reads a state flow from
 * CameraSettingsViewModel and shows a row for each setting that the state holds. Taps either call
 * toggle methods on the view model or push a full-screen subscreen on the bottom-sheet navigator.
 * Switch rows take checked and enabled from the setting's isChecked and isEnabled, and a null
 * setting hides the row. The only state kept locally is the overlay permission flag, which is read
 * at first composition, read again when the system permission activity returns, and decides
 * whether the stability row is shown.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.cameraGroups.presentation.location.view.locationSelection.CameraSettingsLocationSelectionScreen
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.isChecked
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.isEnabled
import io.evsavan.zalravio.nagibstream.presentation.aboutCamera.AboutCameraScreen
import io.evsavan.zalravio.nagibstream.presentation.cameraMotionDetectionSettings.MotionDetectionSettingsScreen
import io.evsavan.zalravio.storageAndCache.StorageAndCacheScreen
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.TwoLineSwitchListItem
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Declared as an object, so every navigation to this screen uses the same instance.
 */
object CameraSettingsScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws if no ancestor provides a bottom-sheet navigator, and every row
        // that opens a subscreen depends on it.
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // This one view model instance serves all toggle callbacks and the isCameraLocal check
        // below.
        val viewModel = getViewModel<CameraSettingsViewModel>()

        // Each row below reads state.value, so every emission recomposes the column and
        // re-evaluates each null and flag check.
        val state = viewModel.state.collectAsState()
        // Remembered, so the scroll position survives recomposition when rows appear or disappear.
        val verticalScrollSettingsState = rememberScrollState()

        val context = LocalContext.current
        // Checked once on first composition with no remember key; after that it changes only in
        // the launcher callback below.
        var overlayPermissionGranted by remember { mutableStateOf(PermissionsCheckerUtils.hasOverlayPermission(context)) }
        // Offered only for local cameras while the overlay permission is missing
        var showCameraStabilityImprovement by remember(overlayPermissionGranted) { mutableStateOf(viewModel.isCameraLocal() && !overlayPermissionGranted) }
        // The activity result itself is never inspected; the permission is queried again when the
        // activity returns.
        val overlayPermissionRequester = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) {
            // This assignment changes the remember key of showCameraStabilityImprovement, so that
            // value is recomputed. For a local camera, a granted permission gives true && !true =
            // false and the row disappears, while a denied one keeps it at true.
            overlayPermissionGranted = PermissionsCheckerUtils.hasOverlayPermission(context)
        }

        // animateContentSize makes the column's height change smoothly as state emissions add or
        // remove rows.
        Column(
            modifier = Modifier
                .animateContentSize()
                .verticalScroll(verticalScrollSettingsState)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The name row is shown unconditionally, and its subtitle is whatever name the state
            // holds.
            TwoLineListItem(
                title = stringResource(R.string.camera_settings_camera_name_title),
                subtitle = state.value.name,
                trailingIcon = painterResource(R.drawable.ic_arrow_right),
                trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                onClick = { bottomSheetNavigator.pushFullscreen(CameraRenamingScreen()) }
            )

            // Visibility depends only on locationAndRoom, not on id.
            if (state.value.locationAndRoom != null) {
                // If id is null when tapped, checkNotNull throws IllegalStateException with the
                // given message, even though the row is visible.
                TwoLineListItem(
                    title = stringResource(R.string.camera_settings_location_and_room_title),
                    subtitle = state.value.locationAndRoom,
                    trailingIcon = painterResource(R.drawable.ic_arrow_right),
                    trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                    onClick = {
                        bottomSheetNavigator.pushFullscreen(
                            CameraSettingsLocationSelectionScreen(cameraId = checkNotNull(state.value.id) { "Camera ID is null" })
                        )
                    }
                )
            }

            // When cameraControlsAvailable is false, none of the quality, toggle, motion settings,
            // archive or Wi-Fi rows are composed, whatever their own values are.
            if (state.value.cameraControlsAvailable) {

                // Both conditions must hold: a null quality hides the row even with premium, and
                // premium false hides it even with a quality present.
                if (state.value.hasPremium && state.value.videoQuality != null) {
                    // The quality string is shown directly as the subtitle.
                    TwoLineListItem(
                        title = stringResource(R.string.camera_settings_quality_title),
                        subtitle = state.value.videoQuality,
                        trailingIcon = painterResource(R.drawable.ic_arrow_right),
                        trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                        onClick = { bottomSheetNavigator.pushFullscreen(VideoQualitySettingScreen()) }
                    )
                }

                // Null means the camera offers no night vision setting, so the row is omitted
                // rather than shown off.
                if (state.value.nightVision != null) {
                    // The switch passes the new Boolean, but the lambda ignores it; the view model
                    // works out the new value itself. The lambda is remembered without keys, so it
                    // keeps the viewModel captured at first composition.
                    TwoLineSwitchListItem(
                        title = stringResource(R.string.camera_settings_night_vision_title),
                        checked = state.value.nightVision?.isChecked() == true,
                        onCheckedChange = remember { { _: Boolean -> viewModel.nightVisionChanged() } },
                        enabled = state.value.nightVision?.isEnabled() == true,
                    )
                }

                // Same pattern as night vision: null hides the row, and the tap goes to
                // audioChanged without the new value.
                if (state.value.audio != null) {
                    TwoLineSwitchListItem(
                        title = stringResource(R.string.camera_settings_audio_title),
                        checked = state.value.audio?.isChecked() == true,
                        onCheckedChange = remember { { _: Boolean -> viewModel.audioChanged() } },
                        enabled = state.value.audio?.isEnabled() == true,
                    )
                }

                // The switch only flips motion detection through the view model; its detailed
                // settings live in the separate row below.
                if (state.value.motionDetection != null) {
                    TwoLineSwitchListItem(
                        title = stringResource(R.string.camera_settings_motion_detection_title),
                        checked = state.value.motionDetection?.isChecked() == true,
                        onCheckedChange = remember { { _: Boolean -> viewModel.motionDetectionChanged() } },
                        enabled = state.value.motionDetection?.isEnabled() == true,
                    )
                }



                // This row is controlled by its own flag, not by whether the motion detection
                // switch is checked.
                if (state.value.motionDetectionSettingsAvailable) {
                    TwoLineListItem(
                        title = stringResource(R.string.camera_settings_motion_detection_settins_title),
                        trailingIcon = painterResource(R.drawable.ic_arrow_right),
                        trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                        onClick = { bottomSheetNavigator.pushFullscreen(MotionDetectionSettingsScreen()) }
                    )
                }


                // The archive row shows the current recording mode string and opens its own
                // setting screen.
                if (state.value.archiveRecording != null) {
                    TwoLineListItem(
                        title = stringResource(R.string.camera_settings_archive_recording_title),
                        subtitle = state.value.archiveRecording,
                        trailingIcon = painterResource(R.drawable.ic_arrow_right),
                        trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                        onClick = { bottomSheetNavigator.pushFullscreen(ArchiveRecordingSettingScreen()) }
                    )
                }

                // As with the other switches, checked and enabled default to false when the helper
                // returns anything other than true.
                if (state.value.wifiOnly != null) {
                    TwoLineSwitchListItem(
                        title = stringResource(R.string.camera_settings_wifi_only_title),
                        checked = state.value.wifiOnly?.isChecked() == true,
                        onCheckedChange = remember { { _: Boolean -> viewModel.wifiOnlyChanged() } },
                        enabled = state.value.wifiOnly?.isEnabled() == true,
                    )
                }
            }

            // This check sits outside the controls block but repeats cameraControlsAvailable, so
            // the row also needs controls and additionally a non-null software version.
            if (state.value.cameraControlsAvailable && state.value.cameraSoftwareVersion != null) {
                TwoLineListItem(
                    title = stringResource(R.string.camera_settings_about_camera_title),
                    subtitle = state.value.cameraSoftwareVersion,
                    trailingIcon = painterResource(R.drawable.ic_arrow_right),
                    trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                    onClick = { bottomSheetNavigator.pushFullscreen(AboutCameraScreen()) }
                )
            }
            // This row depends only on local permission state and isCameraLocal, not on the view
            // model's state flow.
            if (showCameraStabilityImprovement) {
                // A tap launches the overlay permission intent from PermissionsCheckerUtils, and
                // the result callback above refreshes the flag.
                TwoLineListItem(
                    title = stringResource(R.string.camera_settings_camera_stability_improvement_title),
                    trailingIcon = painterResource(R.drawable.ic_arrow_right),
                    trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                    onClick = {
                        overlayPermissionRequester.launch(PermissionsCheckerUtils.getOverlayPermissionIntent(context))
                    }
                )
            }

            // The storage row follows a separate state flag and is independent of
            // cameraControlsAvailable.
            if (state.value.showStorageButton) {
                TwoLineListItem(
                    title = stringResource(R.string.camera_settings_storage_and_cache_title),
                    trailingIcon = painterResource(R.drawable.ic_arrow_right),
                    trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                    onClick = { bottomSheetNavigator.pushFullscreen(StorageAndCacheScreen()) }
                )
            }
            // Trailing spacer after the last visible row.
            VSpacer()
        }


    }
}
