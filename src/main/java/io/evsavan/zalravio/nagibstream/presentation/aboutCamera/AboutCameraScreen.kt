/*
 * Shows a camera information screen. It reads screen state from a Hilt-provided view model through
 * Voyager and draws an update-status icon with a headline and subtitle. Below that it lists
 * whichever device fields are non-null, and a button at the bottom starts an update check. Both
 * the system back gesture and the top bar's back arrow pop the navigator, and hide the enclosing
 * bottom sheet when nothing is left to pop. A CheckFailed event from the view model shows a
 * snackbar whose retry action makes the same checkCameraUpdates call as the button.
 */
package io.evsavan.zalravio.nagibstream.presentation.aboutCamera

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Status and device data come from AboutCameraViewModel, while the snackbar host state is kept
 * locally inside Content.
 */
class AboutCameraScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // currentOrThrow throws if no navigator is provided, so this screen must be shown inside
        // both a Voyager navigator and a bottom sheet navigator.
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val viewModel: AboutCameraViewModel = getViewModel<AboutCameraViewModel>()
        // collectAsState triggers recomposition on every emission, and each state.value read below
        // takes the latest snapshot.
        val state = viewModel.screenStateFlow.collectAsState()
        // remember keeps one SnackbarHostState across recompositions, so snackbars requested from
        // the effect below reach the same host the Scaffold displays.
        val snackbarHostState = remember { SnackbarHostState() }

        BackHandler {
            // pop returns false when this is the navigator's last screen; the bottom sheet is then
            // hidden instead of being left empty.
            if (!navigator.pop()) {
                bottomSheetNavigator.hide()
            }
        }

        // Keyed on the view model, so collection starts once and restarts only if a different view
        // model instance is supplied.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                if (event is AboutCameraViewModel.Event.CheckFailed) {
                    // showSnackbar suspends until the snackbar is dismissed or its action is
                    // tapped, so the next event is not handled until then. getString is used
                    // because stringResource is only callable from composable code, not from this
                    // coroutine.
                    val snackbarResult = snackbarHostState.showSnackbar(
                        message = context.getString(R.string.camera_info_check_failed_message),
                        actionLabel = context.getString(R.string.camera_info_retry_button)
                    )
                    // A timeout or swipe-away returns Dismissed and does nothing; only tapping
                    // retry starts a new check.
                    if (snackbarResult == SnackbarResult.ActionPerformed) {
                        viewModel.checkCameraUpdates()
                    }
                }
            }
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(id = R.string.camera_info_title),
                    onBackClick = {
                        if (!navigator.pop()) {
                            bottomSheetNavigator.hide()
                        }
                    }
                )
            },
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState)
            }
        ) {
            // padding(it) applies the Scaffold's inner padding so content starts below the top
            // bar.
            Column(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) gives this box all height left over after the info rows and the
                // button, which centres the status block in that space.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The fixed 144dp box keeps the layout from shifting when the 108dp
                        // spinner is replaced by a 144dp image.
                        Box(
                            modifier = Modifier.size(144.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            when (state.value.updateStatus) {
                                UpdateStatus.Checking -> {
                                    FCircularProgressIndicator(
                                        modifier = Modifier.size(108.dp),
                                        strokeWidth = 12.dp
                                    )
                                }

                                UpdateStatus.UpToDate -> {
                                    Image(
                                        modifier = Modifier.size(144.dp),
                                        painter = painterResource(R.drawable.ic_check_green_144),
                                        contentDescription = null
                                    )
                                }

                                // A failed check and an available update share the warning icon;
                                // only the headline text tells them apart.
                                UpdateStatus.FailToCheck,
                                is UpdateStatus.UpdateAvailable -> {
                                    Image(
                                        modifier = Modifier.size(144.dp),
                                        painter = painterResource(R.drawable.ic_warning_circle),
                                        contentDescription = null
                                    )
                                }
                            }
                        }
                        VSpacer(12.dp)
                        FText(
                            stringResource(
                                id = when (state.value.updateStatus) {
                                    UpdateStatus.UpToDate -> R.string.camera_info_update_status_title_up_to_date
                                    UpdateStatus.FailToCheck -> R.string.camera_info_update_status_title_failed
                                    is UpdateStatus.UpdateAvailable -> R.string.camera_info_update_status_title_update_available
                                    UpdateStatus.Checking -> R.string.camera_info_update_status_title_checking
                                }
                            ),
                            style = ZalravioTheme.typography.titleMedium,
                            color = ZalravioTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center
                        )
                        VSpacer(8.dp)
                        FText(
                            when (state.value.updateStatus) {
                                UpdateStatus.UpToDate -> stringResource(id = R.string.camera_info_update_status_subtitle_up_to_date)
                                is UpdateStatus.UpdateAvailable -> stringResource(id = R.string.camera_info_update_status_subtitle_update_available)
                                else -> ""
                            },
                            style = ZalravioTheme.typography.bodyMedium,
                            color = ZalravioTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center
                        )

                    }
                }
                // Each info row is drawn only when its value is non-null, so missing fields leave
                // no blank rows.
                state.value.deviceName?.let {
                    TwoLineListItem(
                        title = stringResource(id = R.string.camera_info_name_title),
                        subtitle = it
                    )
                }
                state.value.deviceModel?.let { model ->
                    TwoLineListItem(
                        title = stringResource(id = R.string.camera_info_device_model_title),
                        subtitle = model
                    )
                }
                state.value.softwareVersion?.let {
                    // Hardware platforms label the version as firmware. Any other platform,
                    // including a null one, shows it as an app version formatted with the version
                    // and the platform name. For example, version "1.2" with a null platform
                    // passes "1.2" and "" as the format arguments.
                    if (state.value.platform is AboutCameraScreenState.Platform.Hardware) {
                        TwoLineListItem(
                            title = stringResource(id = R.string.camera_info_device_firmware_title),
                            subtitle = it
                        )
                    } else {
                        TwoLineListItem(
                            title = stringResource(id = R.string.camera_info_device_app_version_title),
                            subtitle = stringResource(
                                id = R.string.camera_info_device_app_version_subtitle,
                                it,
                                "${state.value.platform?.name ?: ""}"
                            )
                        )
                    }
                }
                state.value.deviceId?.let {
                    TwoLineListItem(
                        title = stringResource(id = R.string.camera_info_device_id_title),
                        subtitle = it
                    )
                }
                VSpacer()
                // The button is disabled while a check is running, so it cannot start a second
                // check. The snackbar retry action is not gated by this flag.
                FButtonWide(
                    text = stringResource(id = R.string.camera_info_check_button),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    enabled = state.value.updateStatus !is UpdateStatus.Checking
                ) {
                    viewModel.checkCameraUpdates()
                }
                VSpacer()
            }
        }
    }
}
