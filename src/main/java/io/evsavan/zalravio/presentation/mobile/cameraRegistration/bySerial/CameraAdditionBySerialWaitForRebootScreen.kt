/*
 * Shows a reboot-waiting explanation step built from ExplanationStepScreenContent, with a camera
 * icon, title, subtitle and two buttons. The main button rewrites the back stack so the scanner
 * screen sits directly above CameraAdditionBySerialStartScreen. The back action and the secondary
 * button both pop just this screen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.ExplanationStepScreenContent

class CameraAdditionBySerialWaitForRebootScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow fails when no Voyager Navigator is provided above this composable, so the
        // screen must be shown inside a Navigator.
        val navigator = LocalNavigator.currentOrThrow

        ExplanationStepScreenContent(
            onBackClick = { navigator.pop() },
            imageData = R.drawable.ic_security_camera_gray_32,
            title = stringResource(R.string.add_by_serial_wait_for_reboot_title),
            subtitle = stringResource(R.string.add_by_serial_wait_for_reboot_subtitle),
            mainButtonTitle = stringResource(R.string.add_by_serial_wait_for_reboot_button),
            secondaryButtonTitle = stringResource(R.string.add_by_serial_wait_for_reboot_something_wrong),
            onMainClick = {
                // Drop everything above the start screen and continue with the scanner
                navigator.replaceUntil(
                    { screen -> screen is CameraAdditionBySerialStartScreen },
                    screen = CameraAdditionBySerialScannerScreen()
                )
            },
            onSecondaryClick = {
                navigator.pop()
            }
        )
    }
}
