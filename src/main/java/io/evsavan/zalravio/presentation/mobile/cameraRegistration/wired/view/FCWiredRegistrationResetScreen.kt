/*
 * Shows the reset-instructions step of wired camera registration, filled from the camera model
 * selected in the shared registration view model's state. Camera-specific translated texts are
 * used when present, and string resources are used otherwise. Back pops only this step. The main
 * button replaces the whole stack with the start screen for the same camera, marked as shown after
 * reset.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraRegistration.data.model.getTranslation
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel.FCWiredRegistrationViewModel
import io.evsavan.zalravio.ui.component.ExplanationStepScreenContent
import io.evsavan.zalravio.ui.component.UiLink
import org.orbitmvi.orbit.compose.collectAsState

class FCWiredRegistrationResetScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The view model is scoped to the navigator, so every step inside the nested navigator
        // created by FCWiredRegistrationScreen reads and updates the same state.
        val wiredRegistrationViewModel = navigator.getNavigatorScreenModel<FCWiredRegistrationViewModel>()
        val wiredRegistrationUiState by wiredRegistrationViewModel.collectAsState()

        val context = LocalContext.current

        // Only the first locale in the configuration's list is checked, and only its country,
        // compared ignoring case: country "RU" gets the link, and any other country gets null.
        val currLocale = context.resources.configuration.locales[0]
        // This is null when no camera is selected or the model has no translation; subtitle and
        // button title then fall back to their string resources.
        val translation =
            wiredRegistrationUiState.selectedZalravioCameraModel?.getTranslation()

        // The manual link is only shown for the Russian locale
        val link = if (currLocale.country.equals("ru", true)) {
            UiLink(
                stringResource(id = R.string.fc_wifi_pairing_reset_link_text),
                stringResource(id = R.string.fc_wifi_pairing_reset_link_text_url)
            )
        } else {
            null
        }

        ExplanationStepScreenContent(
            onBackClick = {
                navigator.pop()
            },
            imageData = wiredRegistrationUiState.selectedZalravioCameraModel?.resetImageUrl,
            title = stringResource(id = R.string.fc_pairing_reset_title),
            subtitle = translation?.resetText ?: stringResource(id = R.string.fc_wifi_pairing_reset_subtitle),
            link = link,
            mainButtonTitle = translation?.resetSuccessButton ?: stringResource(id = R.string.fc_wifi_pairing_reset_main_button),
            onMainClick = {
                navigator.replaceAll(
                    FCWiredRegistrationStartScreen(
                        camera = wiredRegistrationUiState.selectedZalravioCameraModel,
                        isShownAfterReset = true
                    )
                )
            }
        )
    }
}
