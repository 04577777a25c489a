/*
 * A Compose screen where the user enters a camera name, backed by a Hilt view model obtained
 * through Voyager. The text field shows the view model's name state and sends each edit back
 * through updateName. The continue button stays disabled until the name has non-blank text;
 * pressing it calls saveChanges and then leaves the screen. All three exits (system back, top bar
 * back and continue) pop the navigator, or hide the bottom sheet when there is nothing to pop.
 * Focus is requested on the field once when the screen is composed.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraSettings

import androidx.activity.compose.BackHandler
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.SectionHeader
import io.evsavan.zalravio.ui.VSpacer

class CameraRenamingScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getViewModel<CameraRenamingViewModel>()
        val name by viewModel.name.collectAsState()
        // The delegated name is read inside derivedStateOf, so the flag recomputes when the flow
        // emits; for example, a text of "  " keeps the button disabled.
        val isContinueEnabled by remember {
            derivedStateOf { name.text.isNotBlank() }
        }
        // Remembered so the same requester survives recomposition; this keeps the LaunchedEffect
        // key stable.
        val focusRequester = remember {
            FocusRequester()
        }
        // currentOrThrow throws when no bottom sheet navigator is provided, so this screen must be
        // hosted inside one as well as inside a regular navigator.
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        BackHandler {
            // When pop returns false there was no earlier screen in this stack, so the whole sheet
            // is dismissed instead.
            if (!navigator.pop())
                bottomSheetNavigator.hide()
        }
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.pairing_camera_name_title),
                    onBackClick = {
                        if (!navigator.pop())
                            bottomSheetNavigator.hide()
                    }
                )
            },
        ) { paddings ->
            Column(
                modifier = Modifier
                    .padding(paddings)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SectionHeader(
                    stringResource(R.string.pairing_camera_name_subtitle),
                )
                VSpacer()
                FOutlinedTextField(
                    value = name,
                    onValueChange = viewModel::updateName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    label = stringResource(R.string.camera_name_name_label),
                    singleLine = true,
                )
                // The key never changes, so focus is requested once per entry into composition and
                // not on every keystroke recomposition.
                LaunchedEffect(focusRequester) {
                    focusRequester.requestFocus()
                }
                VSpacer(24.dp)
                // saveChanges runs before navigation, so the name is stored even if this pop
                // removes the screen or the sheet closes.
                FButtonWide(
                    text = stringResource(R.string.camera_name_continue_button),
                    enabled = isContinueEnabled,
                    onClick = {
                        viewModel.saveChanges()
                        if (!navigator.pop())
                            bottomSheetNavigator.hide()
                    }
                )
            }

        }
    }
}
