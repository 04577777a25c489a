/*
 * Shows a full-screen camera QR scanner that, once camera permission is granted, decodes codes
 * continuously and hands the first result to the pairing screen. Permission status drives the
 * flow: a BarcodeView exists only while permission is granted, and a first-composition effect
 * either shows a rationale dialog or asks the system directly. A lifecycle effect resumes the
 * camera on resume and pauses it on pause or disposal, and it resets the one-shot scan flag so
 * that returning to this screen allows a new scan. Over the preview, a canvas darkens everything
 * outside a centred square sized from the screen width, with a looping animation, a title and a
 * cancel text laid out around that square.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view

import android.Manifest
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleResumeEffect
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.journeyapps.barcodescanner.BarcodeView
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.dimensions.dpToPx
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette

/**
 * Voyager screen with no fields of its own, so every piece of state is remembered inside the
 * composition of Content.
 */
class QRScannerScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Set only when the system reports that a rationale should be shown, and cleared by either
        // dialog button.
        var showCameraPermissionDialog by remember { mutableStateOf(false) }
        // One-shot guard, because decodeContinuous keeps firing while a code stays in view;
        // without it one scan could navigate several times. It is reset on every resume.
        var scanHandled by remember { mutableStateOf(false) }

        // The empty result callback is enough because a granted answer changes the status, which
        // rekeys the barcodeView remember below and recomposes the screen.
        val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA) { }

        // Keyed on the granted flag, so the view is created when permission becomes granted and is
        // null until then; the AndroidView and the resume and pause calls all skip their work
        // through null checks.
        val barcodeView = remember(cameraPermissionState.status.isGranted) {
            if (cameraPermissionState.status.isGranted) {
                BarcodeView(context).apply {
                    decodeContinuous { result ->
                        if (scanHandled) return@decodeContinuous
                        scanHandled = true
                        // Passes the decoded text to a new CameraPairingScreen through
                        // replaceUntil, with a predicate matching CameraPairingScreen entries and
                        // inclusive set to true.
                        navigator.replaceUntil(
                            predicate = { it is CameraPairingScreen },
                            inclusive = true,
                            screen = CameraPairingScreen(qrCode = result.text)
                        )
                    }
                }
            } else {
                null
            }
        }

        // Side of the scanning square in dp: screen width minus the side margins
        val scannerFrameSize = LocalConfiguration.current.screenWidthDp - 96
        // The Canvas draws in pixels, while the animation and spacer use the dp value. For
        // example, a 360 dp wide screen gives a 264 dp frame, which is converted here to pixels.
        val scannerFrameSizePx = scannerFrameSize.dpToPx

        val lottieComposition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(
                resId = R.raw.lottie_qr_scan
            )
        )

        val progress by animateLottieCompositionAsState(
            composition = lottieComposition,
            iterations = LottieConstants.IterateForever
        )

        // Keyed on barcodeView, so when the view changes from null to a real view after permission
        // is granted, the effect restarts and resumes the new camera. Pausing on pause or dispose
        // stops the preview while the screen is not in the foreground.
        LifecycleResumeEffect(barcodeView) {
            scanHandled = false
            barcodeView?.resume()

            onPauseOrDispose {
                barcodeView?.pause()
            }
        }

        // Runs once when the screen enters composition. On denied status it shows the rationale
        // dialog if the system asks for one and otherwise opens the system prompt; granted status
        // needs nothing.
        LaunchedEffect(Unit) {
            when (val status = cameraPermissionState.status) {
                is PermissionStatus.Denied -> {
                    if (status.shouldShowRationale) {
                        showCameraPermissionDialog = true
                    } else {
                        cameraPermissionState.launchPermissionRequest()
                    }
                }

                else -> {/*Do Nothing*/
                }
            }
        }

        // Confirming hides the dialog and reopens the system prompt; the cancel button only
        // clears the flag.
        FAlertDialog(
            show = showCameraPermissionDialog,
            title = stringResource(R.string.camera_pairing_permission_dialog_title),
            message = stringResource(R.string.camera_pairing_permission_dialog_message),
            confirmButtonTitle = stringResource(R.string.camera_pairing_permission_dialog_confirm_button),
            onConfirm = {
                showCameraPermissionDialog = false
                cameraPermissionState.launchPermissionRequest()
            },
            dismissButtonTitle = stringResource(R.string.camera_pairing_permission_dialog_cancel_button),
            onDismiss = { showCameraPermissionDialog = false }
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Present only with permission; without it, the dark overlay and the texts draw over
            // an empty background.
            barcodeView?.let {
                AndroidView(
                    factory = { barcodeView },
                    modifier = Modifier
                        .fillMaxSize()
                )
            }
            Canvas(modifier = Modifier.fillMaxSize()) {
                val squareSize = scannerFrameSizePx
                // The square is centred on the canvas. For example, on a 1080 px wide canvas with
                // an 864 px square, its left edge is at 540 - 432 = 108 px.
                val cutoutRect = Path().apply {
                    addRect(
                        Rect(
                            offset = Offset(
                                center.x - squareSize / 2,
                                center.y - squareSize / 2
                            ),
                            size = Size(squareSize, squareSize)
                        )
                    )
                }

                // Difference removes the square from the clip, so the 60% black fill covers only
                // the area around the frame and leaves the preview visible inside it.
                clipPath(cutoutRect, clipOp = ClipOp.Difference) {
                    drawRect(brush = SolidColor(Palette.keyBlack.copy(alpha = 0.6f)))
                }
            }
            LottieAnimation(
                composition = lottieComposition,
                progress = { progress },
                modifier = Modifier
                    .size(scannerFrameSize.dp)
                    .align(Alignment.Center)
            )
            // The two weighted boxes share the height left after a spacer exactly as tall as the
            // frame. This places the spacer over the cutout, and the title and cancel text centre
            // in the bands above and below it.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    FText(
                        text = stringResource(R.string.qr_scanner_title),
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onPrimary,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
                VSpacer(height = scannerFrameSize.dp)
                Box(
                    modifier = Modifier.weight(1f)
                ) {
                    // The padding sits outside the click modifier, so only the text itself
                    // responds to taps, and pop returns to the previous screen.
                    FText(
                        text = stringResource(R.string.qr_scanner_cancel_button),
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onPrimary,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(32.dp)
                            .clickableNoIndication { navigator.pop() }
                    )
                }
            }
        }
    }
}
