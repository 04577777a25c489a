/*
 * Lets the user name a newly paired camera and then opens that camera's monitor. Each edit in the
 * text field goes to the view model through updateName, and the field shows the name held in the
 * view model's state. The save button is disabled while that name is blank and calls saveName when
 * pressed. A NameSaved side effect from the view model then rebuilds the navigation stack so that
 * the monitor for this camera and location sits directly above the dashboard.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.locations.camera.viewModel.PairingCameraNameViewModel
import io.evsavan.zalravio.presentation.mobile.main.tabs.EmptyDetailScreen
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.SimpleLabel
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The view model is created from cameraId alone, and locationId is used only when building the
 * MonitorScreen after saving. As a data class, two instances are equal when both ids match.
 */
data class PairingCameraNameScreen(private val cameraId: String, private val locationId: String): UniqueScreen() {

    @Composable
    override fun Content() {

        val navigator = LocalNavigator.currentOrThrow
        // The factory lambda passes cameraId to the view model's Factory, so the screen model is
        // created for this one camera and is kept across recompositions of this screen.
        val viewModel = getScreenModel<PairingCameraNameViewModel, PairingCameraNameViewModel.Factory> {
            it.create(cameraId)
        }

        val state by viewModel.collectAsState()
        // The remember call has no keys, yet the value stays current because derivedStateOf tracks
        // reads of the state delegate. Recomposition happens only when blankness changes: "  "
        // keeps the button disabled, and " a" enables it.
        val isSaveButtonEnabled by remember {
            derivedStateOf { state.name.text.isNotBlank() }
        }
        val focusRequester = remember { FocusRequester() }

        // Events are handled as side effects, outside the state, so a NameSaved event drives
        // navigation once rather than on every recomposition.
        viewModel.collectSideEffect { event ->
            when (event) {
                is PairingCameraNameViewModel.Event.NameSaved -> {
                    // Replaces every screen above the nearest DashboardScreen (or the detail pane's
                    // empty root, where "Add" opens pairing) with the monitor, so back from the
                    // monitor returns to the dashboard, not to the pairing or naming steps.
                    navigator.replaceUntil(
                        predicate = { screen -> screen is DashboardScreen || screen is EmptyDetailScreen },
                        inclusive = false,
                        MonitorScreen(
                            cameraId = cameraId,
                            locationId = locationId
                        )
                    )
                }
            }
        }

        // Back pops only this naming screen and returns to the step below it. Only a successful
        // save skips back to the dashboard.
        Scaffold(
            topBar = {
                FMediumTopAppBar(
                    title = stringResource(R.string.pairing_camera_name_title),
                    onBackClick = { navigator.pop() }
                )
            },
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .windowInsetsWithImePadding(paddingValues)
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SimpleLabel(
                    stringResource(R.string.pairing_camera_name_subtitle)
                )

                VSpacer()

                // The field displays state.name, so typed text appears only after updateName
                // updates the view model's state.
                FOutlinedTextField(
                    value = state.name,
                    onValueChange = { viewModel.updateName(it) },
                    singleLine = true,
                    label = stringResource(R.string.camera_name_name_label),
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
                )

                // The key is the remembered FocusRequester, so the field is focused once when the
                // screen enters composition. The effect runs after composition, when the field's
                // focusRequester modifier is attached.
                LaunchedEffect(focusRequester) {
                    focusRequester.requestFocus()
                }

                VSpacer(24.dp)

                // The enabled flag stops blank names from reaching saveName. The result comes back
                // through the NameSaved side effect handled above.
                FButtonWide(
                    text = stringResource(R.string.camera_name_save_button),
                    onClick = { viewModel.saveName() },
                    enabled = isSaveButtonEnabled,
                )
            }
        }
    }

}
