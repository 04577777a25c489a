/*
 * Shows the reset-instructions step of Wi-Fi camera registration. It reads the selected camera
 * model from a view model shared across the navigator and uses the model's reset image, text and
 * button label. Where the model or a translated field is missing, it falls back to bundled
 * resources. Back leaves the step or, failing that, returns the parent navigator to camera type
 * selection. Next rebuilds the stack down to type selection with a new start screen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraRegistration.data.model.getTranslation
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.SecurityCameraTypeSelectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel
import io.evsavan.zalravio.ui.component.ExplanationStepScreenContent
import io.evsavan.zalravio.ui.component.UiLink

import org.orbitmvi.orbit.compose.collectAsState

class FCWifiRegistrationResetScreen() : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        // Shared with the other Wi-Fi registration steps of this navigator
        val viewModel = navigator.getNavigatorScreenModel<FCWifiRegistrationViewModel>()
        val state by viewModel.collectAsState()

        // pop() returns false when this inner navigator holds only one screen, so the flow is left
        // by unwinding the parent to type selection instead.
        val onBack = {
            if (!navigator.pop()) {
                navigator.parent?.popUntil { it is SecurityCameraTypeSelectionScreen }
            }
            Unit
        }

        val context = LocalContext.current
        // Only the first, highest-priority locale of the configuration is checked.
        val locale = context.resources.configuration.locales[0]

        val imageUrl = state.selectedZalravioCameraModel?.resetImageUrl
            ?: R.drawable.img_default_wifi_camera
        val title = stringResource(R.string.fc_wifi_pairing_reset_title)
        val description = state.selectedZalravioCameraModel?.getTranslation()?.resetText
            ?: stringResource(R.string.fc_wifi_pairing_reset_subtitle)
        // The help link appears only when the locale's country is "ru" in any case, e.g. ru-RU
        // shows it and en-US gives null.
        val link = if (locale.country.equals("ru", ignoreCase = true)) {
            UiLink(
                text = stringResource(R.string.fc_wifi_pairing_reset_link_text),
                url = stringResource(R.string.fc_wifi_pairing_reset_link_text_url)
            )
        } else null
        val mainButtonText = state.selectedZalravioCameraModel?.getTranslation()?.resetSuccessButton
            ?: stringResource(R.string.fc_wifi_pairing_reset_main_button)
        val onNext = {
            navigator.replaceUntil(
                { it is SecurityCameraTypeSelectionScreen },
                false,
                FCWifiRegistrationStartScreen(state.selectedZalravioCameraModel, true)
            )
        }

        ExplanationStepScreenContent(
            imageData = imageUrl,
            title = title,
            subtitle = description,
            link = link,
            mainButtonTitle = mainButtonText,
            onMainClick = onNext,
            onBackClick = onBack,
        )
    }
}
