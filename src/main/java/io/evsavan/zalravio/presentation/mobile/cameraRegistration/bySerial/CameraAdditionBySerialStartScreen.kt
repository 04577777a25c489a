/*
 * Shows the intro step for adding a camera by serial number: an icon, a title and a subtitle
 * centred above two full-width buttons. "Continue" pushes the scanner screen and the text button
 * pushes the reset screen, both onto the same navigator. The system back gesture and the app bar
 * arrow both call onBack. onBack works on the parent navigator, not the one holding this screen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.SecurityCameraTypeSelectionScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class CameraAdditionBySerialStartScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws if no Voyager Navigator is provided, so this screen must be shown
        // inside one.
        val navigator = LocalNavigator.currentOrThrow

        // Without this handler, system back would pop only this screen from the local navigator
        // and skip the jump to the parent flow that the app bar arrow makes.
        BackHandler {
            onBack(navigator)
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { onBack(navigator) },
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues = paddingValues)
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(16.dp)
            ) {
                // weight(1f) gives this box all the column height the buttons don't use. This
                // keeps the buttons at the bottom and centres the illustration and texts in the
                // space above.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 48.dp)
                        .weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // contentDescription is null because the title text below carries the
                        // meaning.
                        Icon(
                            painter = painterResource(R.drawable.ic_security_camera_gray_32),
                            contentDescription = null,
                            modifier = Modifier
                                .size(210.dp),
                            tint = ZalravioTheme.colorScheme.outline,
                        )
                        VSpacer(8.dp)
                        FText(
                            text = stringResource(R.string.add_by_serial_connection_start_title),
                            modifier = Modifier
                                .padding(horizontal = 48.dp),
                            style = ZalravioTheme.typography.headlineSmall,
                            textAlign = TextAlign.Center
                        )
                        VSpacer(8.dp)
                        FText(
                            text = stringResource(R.string.add_by_serial_connection_start_subtitle),
                            modifier = Modifier
                                .padding(horizontal = 48.dp),
                            style = ZalravioTheme.typography.bodySmall,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                VSpacer()

                // The scanner is pushed on top of this screen in the same navigator, so this
                // screen stays on the stack beneath it.
                FButtonWide(
                    text = stringResource(R.string.add_by_serial_connection_start_continue_button),
                    onClick = {
                        navigator.push(CameraAdditionBySerialScannerScreen())
                    }
                )

                VSpacer()

                // This text button is the secondary path for when the continue flow doesn't work,
                // and it leads to the reset screen instead of the scanner.
                FTextButtonWide(
                    text = stringResource(R.string.add_by_serial_connection_start_something_wrong),
                    onClick = {
                        navigator.push(CameraAdditionBySerialResetScreen())
                    }
                )
            }
        }
    }

    // Returns the parent navigator to the camera type selection screen
    private fun onBack(navigator: Navigator) {
        // parent is null when this navigator is the root one. The safe call then does nothing, and
        // the back press is still consumed by BackHandler.
        navigator.parent?.popUntil { it is SecurityCameraTypeSelectionScreen }
    }

}
