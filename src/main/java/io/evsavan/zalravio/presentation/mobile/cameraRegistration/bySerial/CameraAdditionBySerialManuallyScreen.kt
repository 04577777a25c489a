/*
 * Lets the user type a camera serial number, or fill it in from a barcode scan, and then request
 * that the camera be added. The view model's Orbit state drives the text field, its error tint and
 * the add button. Serial input comes from three places: the constructor value, a result the
 * scanner screen leaves in the navigator's data holder, and typing. All three go through
 * updateSerialNumber. View model side effects drive navigation, and a back press on this screen
 * unwinds the stack to the start screen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.dataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial.viewModel.CameraAdditionBySerialViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FLargeTopAppBar
import io.evsavan.zalravio.ui.component.FPlaceholderTextField
import io.evsavan.zalravio.ui.component.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * When initialSerialNumber is null the field shows whatever the view model already holds; a
 * non-null value is pushed into the model once the screen composes.
 */
data class CameraAdditionBySerialManuallyScreen(
    val initialSerialNumber: String? = null
) : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws if the screen is composed outside a Voyager Navigator, so this
        // screen must always be shown through one.
        val navigator = LocalNavigator.currentOrThrow
        val model: CameraAdditionBySerialViewModel =
            getScreenModel<CameraAdditionBySerialViewModel>()
        val state by model.collectAsState()

        // The scanner's result is passed to the model as a fresh TextFieldValue holding only the
        // scanned text.
        HandleNavResult {
            model.updateSerialNumber(TextFieldValue(text = it))
        }

        // Keyed on initialSerialNumber, so the update is not repeated on ordinary recompositions,
        // only when the effect is relaunched.
        LaunchedEffect(initialSerialNumber) {
            if (initialSerialNumber != null) {
                model.updateSerialNumber(TextFieldValue(initialSerialNumber))
            }
        }

        // The scanner is pushed, so returning from it lands back here. The progress screen
        // replaces this one, so going back from it skips the manual entry screen.
        model.collectSideEffect {
            when (it) {
                is CameraAdditionBySerialViewModel.Event.NavToScanner ->
                    navigator.push(CameraAdditionBySerialScannerScreen())

                is CameraAdditionBySerialViewModel.Event.TokenObtained ->
                    navigator.replace(CameraAdditionBySerialConnectingProgressScreen(it.registrationToken))
            }
        }

        // Routes the system back gesture to the same handler as the top bar's back arrow, so both
        // leave the flow the same way.
        BackHandler {
            onBackPress(navigator)
        }

        Scaffold(
            topBar = {
                FLargeTopAppBar(
                    title = stringResource(R.string.add_by_serial_number_manually_title),
                    onBackClick = { onBackPress(navigator) },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { paddings ->
            Box(
                modifier = Modifier
                    .padding(paddings)
                    .fillMaxSize()
                    .fillMaxWidthAdaptive()
                    .consumeWindowInsets(WindowInsets.navigationBars)
                    .imePadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // The trailing 64dp spacer lets the field scroll clear of the button column, which
                // is overlaid at the bottom of the same Box.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    VSpacer(16.dp)
                    FText(
                        text = stringResource(R.string.add_by_serial_number_manually_subtitle),
                        textStyle = ZalravioTheme.typography.bodyLarge,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer(height = 16.dp)
                    SettingsCard {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth(),
                            text = buildAnnotatedString {
                                append(stringResource(R.string.add_by_serial_number_manually_instruction))
                            },
                            style = ZalravioTheme.typography.bodyMedium.copy(
                                color = ZalravioTheme.colorScheme.onSurfaceVariant
                            ),
                        )
                    }

                    VSpacer(height = 16.dp)

                    // Each edit is handed to the model, which owns the text and selection. The
                    // field shows errorText as supporting text and marks itself as an error
                    // whenever that text is non-null.
                    FPlaceholderTextField(
                        value = state.serialNumber,
                        onValueChange = {
                            model.updateSerialNumber(it)
                        },
                        placeholder = "XXXXXXXXXXXXXXXXXXXXXX",
                        endIcon = {
                            IconButton(
                                onClick = { model.onScannerClick() },
                            ) {
                                // The scanner icon turns to the error color together with the
                                // field, so both signal the same errorText state.
                                Icon(
                                    painter = painterResource(R.drawable.ic_barcode_scanner),
                                    contentDescription = "barcode scanner",
                                    tint = if (state.errorText == null)
                                        ZalravioTheme.colorScheme.primary
                                    else
                                        ZalravioTheme.colorScheme.error
                                )
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth(),
                        isError = state.errorText != null,
                        supportingText = state.errorText,
                        singleLine = true,
                        maxLines = 1
                    )

                    VSpacer(64.dp)
                }

                // This column is aligned to the Box's bottom. The imePadding on the Box therefore
                // lifts the buttons above the keyboard while the user is typing.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            top = 8.dp,
                            bottom = 16.dp
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Whether the button is enabled and whether it shows progress come only from
                    // model state. The screen does no validation of its own.
                    FProgressButtonWide(
                        title = stringResource(R.string.add_camera_button_text),
                        enabled = state.addButtonEnabled,
                        isLoading = state.inProgress,
                        onClick = {
                            model.addCameraBySerial()
                        }
                    )
                    VSpacer(8.dp)
                    // Pushed on top of this screen, so back from the help screen returns here.
                    FTextButtonWide(
                        text = stringResource(R.string.other_options_button_text),
                        onClick = {
                            navigator.push(CameraSetupHelpScreen())
                        }
                    )
                }

            }
        }
    }

    /**
     * Watches the data holder for a String result stored under the key
     * "CameraAdditionBySerialScannerScreen". The effect is keyed on that value, so it fires each
     * time a new result appears. After the value is handed on, the holder's results are cleared so
     * the same scan is not applied again when the screen composes later. A null result does
     * nothing.
     */
    @Composable
    private fun HandleNavResult(onSuccess: (String) -> Unit) {
        val dataHolder = LocalNavigator.currentOrThrow.dataHolder
        val scannerResult by dataHolder.getResult<String>("CameraAdditionBySerialScannerScreen")
        LaunchedEffect(scannerResult) {
            val result = scannerResult
            if (result != null) {
                onSuccess(result)
                dataHolder.clearResults()
            }
        }
    }

    /**
     * Pops every screen above CameraAdditionBySerialStartScreen rather than just one, which also
     * drops any intermediate screens in the registration flow.
     */
    private fun onBackPress(navigator: Navigator) {
        navigator.popUntil { it is CameraAdditionBySerialStartScreen }
    }
}
