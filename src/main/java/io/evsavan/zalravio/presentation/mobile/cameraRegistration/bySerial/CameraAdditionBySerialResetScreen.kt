/*
 * Shows the reset step of adding a camera by serial number: an icon, title, subtitle, an optional
 * help link and one button. Back pops this screen, while the button pushes the wait-for-reboot
 * screen onto the same navigator, so the flow goes reset first, then waiting for the reboot.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.ExplanationStepScreenContent
import io.evsavan.zalravio.ui.component.UiLink

class CameraAdditionBySerialResetScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // The first locale of the device configuration decides whether the help link appears.
        val locale = context.resources.configuration.locales[0]

        // Remembered per navigator so recomposition passes the same lambda unless the navigator
        // changes.
        val onBack: () -> Unit = remember(navigator) { { navigator.pop() } }
        val icon = R.drawable.ic_security_camera_gray_32
        val title = stringResource(R.string.add_by_serial_reset_title)
        val subtitle = stringResource(R.string.add_by_serial_reset_subtitle)
        // The link appears only when the locale's country is RU, ignoring case; for example ru_RU
        // shows it, while en_US gets null and no link.
        val link = if (locale.country.equals("ru", ignoreCase = true)) {
            UiLink(
                stringResource(R.string.add_by_serial_reset_link_text),
                stringResource(R.string.fc_wifi_pairing_reset_link_text_url)
            )
        } else {
            null
        }
        val buttonText = stringResource(R.string.add_by_serial_reset_button)
        val onNext: () -> Unit = remember(navigator) {
            { navigator.push(CameraAdditionBySerialWaitForRebootScreen()) }
        }

        ExplanationStepScreenContent(
            onBackClick = onBack,
            imageData = icon,
            title = title,
            subtitle = subtitle,
            link = link,
            mainButtonTitle = buttonText,
            onMainClick = onNext
        )
    }
}
