/*
 * Shows a form where the user names a camera that has just been paired, and then moves on to the
 * monitor. The screen gets a view model built for this camera's id and shows the view model's name
 * state in a text field. The Continue button is enabled only while the name has non-blank text,
 * and the field takes focus when the screen first appears. Continue only asks the view model to
 * save. Navigation starts later, when the view model emits NameSaved.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.cameraGroups.presentation.camera.viewModel.PairingCameraNameViewModel
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorScreen
import io.evsavan.zalravio.dashboard.presentation.view.DashboardScreen
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.SectionHeader
import io.evsavan.zalravio.ui.VSpacer

/**
 * Data class, so equality and hashing come from both cameraId and locationId.
 */
data class PairingCameraNameScreen(
    private val cameraId: String,
    val locationId: String,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory receives cameraId, so the view model is bound to this camera rather than
        // built with default arguments.
        val viewModel = getScreenModel<PairingCameraNameViewModel, PairingCameraNameViewModel.Factory> { factory ->
            factory.create(cameraId)
        }
        val name by viewModel.name.collectAsState()
        // derivedStateOf recomputes only when name changes, for example a name of three spaces
        // gives false and keeps Continue disabled.
        val isContinueEnabled by remember { derivedStateOf { name.text.isNotBlank() } }
        val requester = remember { FocusRequester() }

        // React to the VM event; navigation runs here, once, not on every recomposition.
        LaunchedEffect(viewModel) {
            // collect suspends for as long as the effect lives, and the effect restarts only if a
            // different viewModel instance arrives.
            viewModel.events.collect { event ->
                if (event is PairingCameraNameViewModel.Event.NameSaved) {
                    // locationId is passed to MonitorScreen, so the monitor opens for the location
                    // this camera was paired into.
                    navigator.replaceUntil(
                        { it is DashboardScreen },
                        false,
                        MonitorScreen(ContainerType.MONITOR, locationId = locationId),
                    )
                }
            }
        }

        Scaffold(
            topBar = {
                FMediumTopAppBar(
                    title = stringResource(R.string.pairing_camera_name_title),
                    onBackClick = { navigator.pop() },
                )
            },
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SectionHeader(
                    title = stringResource(R.string.pairing_camera_name_subtitle),
                )
                VSpacer()
                FOutlinedTextField(
                    value = name,
                    onValueChange = { viewModel.updateName(it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(requester),
                    label = stringResource(R.string.camera_name_name_label),
                    singleLine = true,
                )
                // The effect runs after composition is applied, so the focusRequester modifier on
                // the field above is already attached when focus is requested; keyed on the
                // remembered requester, it fires once per entry into composition.
                LaunchedEffect(requester) {
                    requester.requestFocus()
                }
                VSpacer(24.dp)
                // onClick does not navigate itself, so a failed save leaves the user on this
                // screen.
                FButtonWide(
                    text = stringResource(R.string.camera_name_continue_button),
                    enabled = isContinueEnabled,
                    onClick = { viewModel.saveName() },
                )
            }
        }
    }
}
