/*
 * Shows a scrollable screen telling the user that the camera's SD card is not formatted, and
 * offers a button that asks for confirmation before formatting. A screen model scoped to the
 * navigator is created for the given deviceId. It is told to start pulling camera info on resume
 * and to stop on pause or disposal. A local flag controls the erase dialog, and confirming it
 * calls the caller's onFormatConfirm, so the formatting itself is done outside this composable.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.sdcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.EraseDataDialog
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun SdCardIsNotFormattedScreen(
    deviceId: String,
    onFormatConfirm: () -> Unit,
) {
    // currentOrThrow throws when no Voyager navigator is in the composition, so this screen must
    // be shown inside a Navigator.
    val navigator = LocalNavigator.currentOrThrow

    // The model is scoped to the navigator rather than to this screen, and the factory receives
    // the deviceId it works on.
    val screenModel =
        navigator.getNavigatorScreenModel<SdCardIsNotFormattedViewModel, SdCardIsNotFormattedViewModel.Factory> { factory ->
            factory.create(deviceId = deviceId)
        }

    // Plain remember is not saveable, so an open dialog closes again if the activity is recreated.
    val displayConfirmFormatDialog = remember { mutableStateOf(false) }

    // The effect is keyed on the model, so it restarts if the instance changes, and
    // onPauseOrDispose keeps every start paired with a stop when the app is paused or the screen
    // leaves composition.
    LifecycleResumeEffect(screenModel) {
        screenModel.startPullingCameraInfo()
        onPauseOrDispose {
            screenModel.stopPullingCameraInfo()
        }
    }

    // The dialog is always composed, and show decides whether it is visible. Dismissing it only
    // clears the flag.
    EraseDataDialog(
        show = displayConfirmFormatDialog.value,
        onDismiss = { displayConfirmFormatDialog.value = false },
        onConfirm = onFormatConfirm
    )

    // Because the scroll is applied before the insets padding, the system-bar insets become part
    // of the scrolled content.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(WindowInsets.systemBars),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Worked example: in the 104dp circle, padding of (104 - 56) / 2 = 24dp on each side
        // leaves 56dp for the drawable. Unspecified tint keeps the drawable's own colours.
        Icon(
            painter = painterResource(R.drawable.ic_no_sd_card),
            contentDescription = null,
            modifier = Modifier
                .size(104.dp)
                .background(ZalravioTheme.colorScheme.surface, shape = CircleShape)
                .padding((104.dp - 56.dp) / 2),
            tint = Color.Unspecified
        )
        VSpacer()

        FText(
            text = stringResource(R.string.settings_not_formatted_sdcard_title),
            style = ZalravioTheme.typography.headlineMedium,
            color = ZalravioTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )

        VSpacer(32.dp)

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            SettingsCard(
                topPadding = 12.dp,
                content = {
                    FText(
                        text = stringResource(R.string.settings_not_formatted_sdcard_description),
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurfaceVariant
                    )
                }
            )

            VSpacer()

            // This button only opens the confirmation dialog; formatting starts from the dialog's
            // confirm action.
            SettingsCard(
                content = {
                    FTextButtonWide(
                        text = stringResource(R.string.settings_not_formatted_sdcard_button),
                        color = ZalravioTheme.colorScheme.error,
                        onClick = {
                            displayConfirmFormatDialog.value = true
                        }
                    )
                }
            )
        }

        VSpacer()
    }
}
