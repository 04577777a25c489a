/*
 * Shows a QR code for a camera to scan during Wi-Fi registration, with buttons to go on or to
 * reset. The view model is scoped to the navigator, so its state and events belong to that
 * navigator rather than to this screen alone. The painter is rebuilt from the state's qrCodeString
 * whenever that string changes. The CameraRegistered event and the main button both lead to the
 * connecting progress screen. The secondary button goes to the reset screen, back down to the
 * start screen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.common.utils.DynamicScreenBrightness
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import io.github.alexzhirkevich.qrose.rememberQrCodePainter
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class FCWifiRegistrationQRCodeScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // A navigator-scoped screen model gives every screen in this navigator that asks for this
        // type the same instance, so the QR string can be set before this screen opens.
        val viewModel = navigator.getNavigatorScreenModel<FCWifiRegistrationViewModel>()
        val state by viewModel.collectAsState()
        // The painter is remembered per string, so a new qrCodeString value makes a new code
        // image.
        val painter = rememberQrCodePainter(state.qrCodeString)

        // Composed for as long as the QR code is on screen.
        DynamicScreenBrightness()

        // Used by both the CameraRegistered event and the main button. replaceAll empties the back
        // stack, so Back on the progress screen cannot return here.
        fun onSuccess() {
            navigator.replaceAll(FCWifiRegistrationConnectingProgressScreen())
        }

        // Only CameraRegistered is acted on here, and any other event is ignored.
        viewModel.collectSideEffect { intent ->
            when (intent) {
                is FCWifiRegistrationViewModel.Event.CameraRegistered -> onSuccess()
                else -> Unit
            }
        }
        // Inside the scaffold, fillMaxWidth followed by wrapContentWidth centres the column across
        // the full width, so any narrower width that fillMaxWidthAdaptive gives it stays centred.
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() },
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives this box all height the buttons do not use, which pins the
                // buttons to the bottom and centres the code and text in the space above them.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(
                            painter = painter,
                            contentDescription = "QR code",
                            modifier = Modifier
                                .then(
                                    if (currentWindowType() is WindowType.PhoneLandscape) {
                                        // In phone landscape the image keeps its own size instead
                                        // of stretching, since a full-width square code would not
                                        // fit the short height.
                                        Modifier
                                    } else {
                                        // In other window types the image fills the width, and
                                        // ContentScale.FillWidth scales the code up to it.
                                        Modifier.fillMaxWidth()
                                    }
                                )
                                .background(Palette.keyWhite)
                                .padding(24.dp),
                            contentScale = ContentScale.FillWidth
                        )
                        VSpacer(48.dp)
                        FText(
                            stringResource(R.string.fc_wifi_pairing_qr_code_title),
                            style = ZalravioTheme.typography.headlineSmall,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(horizontal = 16.dp)
                            )
                        VSpacer(8.dp)
                        FText(
                            stringResource(R.string.fc_wifi_pairing_qr_code_subtitle),
                            style = ZalravioTheme.typography.bodySmall,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
                VSpacer()
                FButtonWide(
                    stringResource(R.string.fc_wifi_pairing_qr_code_main_button),
                    onClick = ::onSuccess,
                )
                VSpacer()
                // replaceUntil gets a predicate that matches FCWifiRegistrationStartScreen and the
                // reset screen to show in place of the screens it removes.
                FTextButtonWide(
                    stringResource(R.string.fc_wifi_pairing_qr_code_secondary_button),
                    onClick = { navigator.replaceUntil(
                        predicate = { it is FCWifiRegistrationStartScreen },
                        screen = FCWifiRegistrationResetScreen()
                    ) },
                )
                VSpacer()
            }
        }
    }
}
