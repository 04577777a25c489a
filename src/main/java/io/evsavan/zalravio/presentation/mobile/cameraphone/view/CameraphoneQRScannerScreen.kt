/*
 * Shows a full-screen camera QR scanner that asks for camera permission, builds a BarcodeView once
 * permission is granted, and passes each decoded barcode to the view model. The view model answers
 * through side effects: LaunchBarcodeScanner arms another single decode, and QrCodeDetected
 * replaces this screen with the connection screen, carrying the scanned data. The preview is
 * resumed and paused with the lifecycle. A canvas dims everything outside a centered square whose
 * side depends on the window type, and a looping Lottie animation is drawn over that square
 * beneath a close button, title and subtitle.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.view

import android.Manifest
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleResumeEffect
import cafe.adriel.voyager.hilt.getViewModel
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
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.dimensions.dpToPx
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphoneQRScannerViewModel
import io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphoneQRScannerViewModel.Event
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FText
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import org.orbitmvi.orbit.compose.collectSideEffect

class CameraphoneQRScannerScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getViewModel<CameraphoneQRScannerViewModel>()
        val localContext = LocalContext.current

        val showCameraPermissionDialog = remember { mutableStateOf(false) }
        // The result callback is empty because the screen reacts to the permission status, which
        // is state; a grant recomposes this function and flips hasCameraPermission.
        val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA) { }
        val hasCameraPermission = cameraPermissionState.status.isGranted

        // Keyed on hasCameraPermission, so a granted permission builds a fresh view and a missing
        // one leaves it null, which hides the preview and makes every later barcodeView call a
        // no-op. decodeSingle stops after one result, so further scans need the
        // LaunchBarcodeScanner side effect to arm it again.
        val barcodeView = remember(hasCameraPermission) {
            if (hasCameraPermission) BarcodeView(localContext).apply {
                decodeSingle { barcodeResult -> viewModel.onBarcodeScanned(barcodeResult) }
            } else {
                null
            }
        }

        val screenSizeDp = LocalConfiguration.current
        val windowType = currentWindowType()
        // Side of the scan square in dp. In phone portrait it is the screen width minus 96 (48 on
        // each side), so a 360 dp wide screen gives 264 dp. Every other window type uses a fixed
        // 360 dp.
        val size = if (windowType is WindowType.PhonePortrait)
            screenSizeDp.screenWidthDp - 96 else 360

        // The Canvas draws in pixels while the Lottie view is sized in dp, so the same side is
        // kept in both units to make the cut-out and the animation cover one square.
        val size2px = size.dpToPx
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_qr_scan))
        val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)

        viewModel.collectSideEffect { event ->
            when (event) {
                // Arms one more decode on the current view. If permission has not been granted,
                // the view is null and the event is dropped.
                Event.LaunchBarcodeScanner -> barcodeView?.decodeSingle { barcodeResult ->
                    viewModel.onBarcodeScanned(barcodeResult)
                }

                is Event.QrCodeDetected -> navigator.replace(
                    CameraphoneConnectionScreen(qrCode = event.qrData)
                )
            }
        }

        // Keyed on barcodeView, so when the view appears after a grant, the effect restarts and
        // resumes the new camera preview. Pausing on pause or dispose stops the camera while the
        // screen is not in front.
        LifecycleResumeEffect(barcodeView) {
            barcodeView?.resume()
            onPauseOrDispose {
                barcodeView?.pause()
            }
        }

        // Runs only on first composition. A denial that needs a rationale opens the dialog first,
        // any other denial requests the permission directly, and a granted status does nothing.
        LaunchedEffect(Unit) {
            when (val status = cameraPermissionState.status) {
                is PermissionStatus.Denied -> if (status.shouldShowRationale) {
                    showCameraPermissionDialog.value = true
                } else {
                    cameraPermissionState.launchPermissionRequest()
                }

                else -> Unit
            }
        }

        // Confirming launches the system permission request. Only the dismiss action sets the show
        // flag back to false.
        FAlertDialog(
            show = showCameraPermissionDialog.value,
            title = stringResource(R.string.camera_pairing_permission_dialog_title),
            message = stringResource(R.string.camera_pairing_permission_dialog_message),
            confirmButtonTitle = stringResource(R.string.camera_pairing_permission_dialog_confirm_button),
            onConfirm = {
                cameraPermissionState.launchPermissionRequest()
            },
            dismissButtonTitle = stringResource(R.string.camera_pairing_permission_dialog_cancel_button),
            onDismiss = {
                showCameraPermissionDialog.value = false
            }
        )

        Box(modifier = Modifier.fillMaxSize()) {
            // The factory returns the remembered instance, so the lifecycle effect and the side
            // effects act on the same view that is on screen.
            barcodeView?.let { view ->
                AndroidView(modifier = Modifier.fillMaxSize(), factory = { view })
            }

            // Dims everything outside the square scan window
            Canvas(modifier = Modifier.fillMaxSize()) {
                // The square is centered on the canvas center. For example, with size2px at 800 on
                // a 1080 px wide canvas, its left edge is at 540 − 400 = 140.
                val clipPath = Path().apply {
                    addRect(
                        Rect(
                            offset = Offset(center.x - (size2px / 2), center.y - (size2px / 2)),
                            size = Size(size2px, size2px)
                        )
                    )
                }

                // ClipOp.Difference limits drawing to the area outside the path, so the 60% black
                // layer dims the preview everywhere except the scan square.
                clipPath(clipPath, ClipOp.Difference) {
                    drawRect(brush = SolidColor(Palette.keyBlack.copy(0.6f)))
                }
            }

            // The animation uses the same side in dp and is centered like the cut-out, so it sits
            // exactly over the clear window.
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier
                    .size(size.dp)
                    .align(Alignment.Center)
            )

            // Only this overlay gets system bar padding, so the preview and the dimming still fill
            // the whole screen behind the status and navigation bars.
            Box(
                modifier = Modifier
                    .systemBarsPadding()
                    .fillMaxSize()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(64.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    HSpacer(4.dp)
                    // Closing pops this screen off the navigator instead of replacing it.
                    IconButton(
                        onClick = { navigator.pop() },
                        content = { Icon(painterResource(R.drawable.ic_close), contentDescription = null) }
                    )
                    HSpacer(4.dp)
                    FText(
                        text = stringResource(R.string.cameraphone_qr_scanner_title),
                        style = ZalravioTheme.typography.titleLarge,
                        color = ZalravioTheme.colorScheme.onPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    HSpacer()
                }

                // The top padding of 64 dp matches the height of the row above, which puts the
                // subtitle just below it. The extra 56 dp on every side narrows the centered text.
                FText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter)
                        .padding(top = 64.dp)
                        .padding(56.dp),
                    text = stringResource(R.string.cameraphone_qr_scanner_subtitle),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onPrimary,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
