/*
 * Renders a QR code from the view model's qrCodeString, with a spinner while that string is blank,
 * plus a button that opens the connecting-progress screen. The view model's side effects drive
 * navigation. A CameraRegistered event swaps this screen for the progress screen and passes on its
 * cameraId. UnexpectedError and CameraNotCreated both show a long toast and reset the stack to the
 * start screen. The UI reads only state.qrCodeString from the state.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.view

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.viewmodel.CameraphoneRegistrationViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import io.github.alexzhirkevich.qrose.rememberQrCodePainter
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class CameraphoneRegistrationQRCodeScreen() : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow

        // The screen model is scoped to the navigator, not to this screen. It therefore lives as
        // long as the navigator and is not recreated with each screen shown in it.
        val viewModel = navigator.getNavigatorScreenModel<CameraphoneRegistrationViewModel>()
        val state by viewModel.collectAsState()

        val qrCodeString = state.qrCodeString

        // A painter is built even while the string is blank. The image below hides it with alpha
        // instead of leaving it out of the layout.
        val qrCodePainter = rememberQrCodePainter(qrCodeString)

        // This is a local helper, so both error events share one path. It takes context and
        // navigator as parameters, even though the same values are in scope here.
        fun onCameraPairError(
            context: Context,
            navigator: Navigator,
        ) {
            Toast.makeText(
                context,
                context.getString(R.string.wired_camera_adding_error),
                Toast.LENGTH_LONG
            ).show()
            // replaceAll clears the whole back stack, so after an error Back cannot return to this
            // QR screen or to any earlier one.
            navigator.replaceAll(CameraphoneRegistrationStartScreen())
        }

        // A registered camera replaces this screen with the progress screen; both error events
        // take the pairing-error path.
        viewModel.collectSideEffect {
            when (it) {
                is CameraphoneRegistrationViewModel.Event.CameraRegistered ->
                    navigator.replace(CameraphoneRegistrationConnectingProgressScreen(it.cameraId))

                is CameraphoneRegistrationViewModel.Event.UnexpectedError,
                is CameraphoneRegistrationViewModel.Event.CameraNotCreated ->
                    onCameraPairError(
                        context = context,
                        navigator = navigator,
                    )
            }
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() }
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // weight(1f) gives this box all the height left in the outer column. That pushes
                // the button and its spacers to the bottom and centres the QR block in the
                // remaining space.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidthAdaptive(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Box(
                            contentAlignment = Alignment.Center
                        ) {
                            // In PhoneLandscape the image gets no fillMaxWidth, so it is not
                            // stretched to the full width. On other window types it fills the
                            // width and is scaled with FillWidth. The white background and 24dp
                            // padding make a quiet zone around the code.
                            Image(
                                painter = qrCodePainter,
                                contentDescription = "QR code",
                                modifier = (
                                    if (currentWindowType() is WindowType.PhoneLandscape) Modifier
                                    else Modifier.fillMaxWidth()
                                    )
                                    .background(Palette.keyWhite)
                                    // Hidden until the QR code string is available
                                    .alpha(if (state.qrCodeString.isBlank()) 0f else 1f)
                                    .padding(24.dp),
                                alignment = Alignment.Center,
                                contentScale = ContentScale.FillWidth,
                            )
                            // The spinner is drawn in the same Box as the hidden image. Because
                            // the image still takes up its space, the layout does not jump when
                            // the string arrives.
                            if (state.qrCodeString.isBlank()) {
                                FCircularProgressIndicator()
                            }
                        }
                        VSpacer(height = 16.dp)
                        FText(
                            text = stringResource(R.string.cameraphone_pairing_qr_code_title),
                            modifier = Modifier
                                .padding(horizontal = 16.dp),
                            style = ZalravioTheme.typography.headlineSmall,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
                VSpacer()
                // This pushes the progress screen without a cameraId, so Back returns here. The
                // CameraRegistered path, by contrast, replaces this screen and passes the id.
                FButtonWide(
                    text = stringResource(R.string.cameraphone_pairing_qr_code_main_button),
                    modifier = Modifier.fillMaxWidthAdaptive(),
                    onClick = { navigator.push(CameraphoneRegistrationConnectingProgressScreen()) }
                )
                // This spacer mirrors the one above the button, leaving room below it at the
                // bottom of the column.
                VSpacer()
            }
        }
    }
}
