/*
 * Shows a full-screen camera scanner that reads QR codes holding a shared link. When a token is
 * found, it swaps the navigation stack to InviteAcceptanceScreen. The camera view exists only
 * while the CAMERA permission is granted. Permission is checked once when the screen is first
 * shown, either by showing a rationale dialog or by asking directly. A lifecycle effect pauses and
 * resumes the scanner. The overlay darkens everything outside a central square, and one size
 * value, borderSizeDp, is shared by the Canvas cut-out, the Lottie animation and the spacer
 * between the top bar and the cancel text.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.byLink

import android.Manifest
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.journeyapps.barcodescanner.BarcodeView
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.dimensions.getDpToPx
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.inviteAcceptance.InviteAcceptanceScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette

class SharedLinkQrScannerScreen : UniqueScreen() {
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalPermissionsApi::class)
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Set to true only when the system says a rationale should be shown. Set back to false
        // only when the dialog is dismissed.
        val cameraPermissionDialogShown = remember { mutableStateOf(false) }
        // The result callback does nothing on purpose. A new grant shows up through status on
        // recomposition, and that rebuilds barcodeView through its remember key.
        val cameraPermissionState = rememberPermissionState(
            permission = Manifest.permission.CAMERA,
            onPermissionResult = { _ -> },
        )

        val cameraPermissionIsGranted = cameraPermissionState.status.isGranted
        // Keyed on the grant flag, so the value stays null while permission is denied. A fresh
        // scanner is built once the flag turns true.
        val barcodeView = remember(cameraPermissionIsGranted) {
            if (!cameraPermissionIsGranted) {
                return@remember null
            }

            BarcodeView(context).apply {
                // The callback pauses first so that no more results arrive while this one is
                // handled. It resumes only when the text holds no token, so scanning for another
                // code goes on.
                decodeContinuous { result ->
                    pause()

                    val token = result
                        .text
                        .extractSharedLinkToken()

                    if (token != null) {
                        // Hands the token to InviteAcceptanceScreen. The predicate and inclusive =
                        // true pass CameraAdditionByLinkScreen to replaceUntil as the bound of the
                        // replacement.
                        navigator.replaceUntil(
                            predicate = { it is CameraAdditionByLinkScreen },
                            inclusive = true,
                            screen = InviteAcceptanceScreen(token),
                        )
                    } else {
                        resume()
                    }
                }
            }
        }

        val currentConfiguration = LocalConfiguration.current
        // On a portrait phone that is 400 dp wide, the square is 400 - 96 = 304 dp. Every other
        // window type uses a fixed 360 dp.
        val borderSizeDp = when (currentWindowType()) {
            is WindowType.PhonePortrait -> currentConfiguration.screenWidthDp - 96
            else -> 360
        }
        // The Canvas draws in pixels, while Lottie and the spacer use dp. Both come from
        // borderSizeDp, so the clear square and the animation stay the same size.
        val borderSizePx = getDpToPx(borderSizeDp)
        val lottieQrAnimation by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(R.raw.lottie_qr_scan),
        )
        val animatable = animateLottieCompositionAsState(
            composition = lottieQrAnimation,
            iterations = LottieConstants.IterateForever,
        )

        // Keyed on barcodeView, so a newly built scanner is resumed right away. The old one is
        // paused when the screen leaves the resumed state or the effect is disposed.
        LifecycleResumeEffect(barcodeView) {
            if (barcodeView != null) barcodeView.resume()

            onPauseOrDispose {
                if (barcodeView != null) {
                    barcodeView.pause()
                }
            }
        }

        // Runs only on first composition. If permission is already granted, it returns. If the
        // system asks for a rationale, it opens the dialog; otherwise it requests permission
        // directly. It does not run again after a later denial.
        LaunchedEffect(Unit) {
            val permissionStatus = cameraPermissionState.status

            if (permissionStatus !is PermissionStatus.Denied) return@LaunchedEffect

            if (permissionStatus.shouldShowRationale) {
                cameraPermissionDialogShown.value = true
            } else {
                cameraPermissionState.launchPermissionRequest()
            }
        }

        FAlertDialog(
            show = cameraPermissionDialogShown.value,
            title = stringResource(R.string.camera_pairing_permission_dialog_title),
            message = stringResource(R.string.camera_pairing_permission_dialog_message),
            confirmButtonTitle = stringResource(R.string.camera_pairing_permission_dialog_confirm_button),
            onConfirm = {
                cameraPermissionState.launchPermissionRequest()
            },
            dismissButtonTitle = stringResource(R.string.camera_pairing_permission_dialog_cancel_button),
            onDismiss = {
                cameraPermissionDialogShown.value = false
            },
        )

        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Without permission, only the dark overlay, animation and controls are drawn over an
            // empty background.
            if (barcodeView != null) {
                AndroidView(
                    factory = { barcodeView },
                    modifier = Modifier.fillMaxSize(),
                )
            }

            // Darkens everything except the central scan square
            Canvas(modifier = Modifier.fillMaxSize()) {
                // The rectangle is centred on the canvas. For example, with the centre at (540,
                // 1000) and borderSizePx = 800, its top-left corner is (140, 600) and its size is
                // 800 x 800.
                val path = Path().apply {
                    val centralSquare = Rect(
                        offset = Offset(center.x - borderSizePx / 2, center.y - borderSizePx / 2),
                        size = Size(borderSizePx, borderSizePx),
                    )
                    addRect(centralSquare)
                }

                // Difference clipping lets the 60% black fill cover only what lies outside the
                // square, so the camera image shows clearly inside it.
                clipPath(path, ClipOp.Difference) {
                    drawRect(SolidColor(Palette.keyBlack.copy(alpha = 0.6f)))
                }
            }

            // Sized to borderSizeDp and centred, so the looping animation sits exactly over the
            // clear square.
            LottieAnimation(
                composition = lottieQrAnimation,
                progress = { animatable.value },
                modifier = Modifier
                    .size(borderSizeDp.dp)
                    .align(Alignment.Center),
            )

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This box and the one below both have weight 1, so they split the height left
                // over by the spacer evenly. That places the spacer at the vertical centre, lined
                // up with the Canvas square.
                Box(modifier = Modifier.weight(1f)) {
                    TopAppBar(
                        title = {},
                        modifier = Modifier.statusBarsPadding(),
                        navigationIcon = {
                            IconButton(onClick = { navigator.pop() }) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_close),
                                    contentDescription = stringResource(R.string.qr_scanner_close_icon_content_description),
                                )
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = Palette.transparent,
                        ),
                    )
                }

                VSpacer(height = borderSizeDp.dp)

                Box(modifier = Modifier.weight(1f)) {
                    FText(
                        text = stringResource(R.string.qr_scanner_cancel_button),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(32.dp)
                            .clickableNoIndication {
                                // Closes the scanner the same way as the close icon in the top
                                // bar.
                                navigator.pop()
                            },
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onPrimary,
                    )
                }
            }
        }
    }

    private fun String.extractSharedLinkToken(): String? {
        // Any exception is sent to Crashlytics and turned into null, so the scanner callback
        // simply resumes.
        return runCatching {
            // Token is everything after "/s/" (optionally followed by one char and a slash)
            val regex = """[a-z]*://\S*?/s/(?:\S/)?(.*)""".toRegex()
            val sourceLink = this

            val matchResult = regex.find(sourceLink)

            // groupValues[0] is the whole match. Dropping it leaves the single capture group, the
            // token.
            matchResult?.groupValues?.drop(1)?.firstOrNull()
        }.onFailure { exception ->
            FirebaseCrashlytics.getInstance().recordException(exception)
        }.getOrNull()
    }
}
