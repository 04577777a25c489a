/*
 * A camera screen that reads a barcode and passes the decoded text to the manual serial-entry
 * screen. The camera permission status drives everything else. While it is denied, no scanner view
 * exists, and a launched effect either shows a rationale dialog or asks the system for the
 * permission. Once it is granted, a ZXing BarcodeView is created and decodes continuously, and a
 * lifecycle effect resumes and pauses it with the screen. The first accepted result stops
 * decoding. It then goes back to an earlier manual-entry screen, or replaces this screen with a
 * new one that gets the text.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial

import android.Manifest
import android.text.TextUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LifecycleResumeEffect
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import io.evsavan.zalravio.application.utils.popWithResult
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsItem
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.flow.flow

/**
 * A voyager screen whose key comes from the companion constant, so every instance shares the same
 * key.
 */
class CameraAdditionBySerialScannerScreen : UniqueScreen() {
    override val key = SCREEN_KEY

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Controls whether the rationale dialog is shown. It is set only by the launched effect
        // and cleared only by the dialog's dismiss callback.
        val showCameraPermissionDialog = remember { mutableStateOf(false) }
        // The request callback is empty. A grant is still picked up because the status is read
        // during composition and keys the remember below.
        val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA) {}
        val isCameraPermissionGranted = cameraPermissionState.status.isGranted
        // Keyed on the grant flag, so the view is built on the first composition after permission
        // is granted. Before that it stays null, and no preview or decoding takes place.
        val barcodeView = remember(isCameraPermissionGranted) {
            if (cameraPermissionState.status.isGranted) {
                BarcodeView(context).apply {
                    decodeContinuous(object : BarcodeCallback {
                        override fun barcodeResult(result: BarcodeResult?) {
                            result?.text?.let { text ->
                                if (!TextUtils.isDigitsOnly(text)) {
                                    // Pausing first stops continuous decoding, so the callback
                                    // cannot fire again and navigate twice while the transition is
                                    // under way.
                                    pause()

                                    // The entry at size - 2 is the screen directly beneath this
                                    // one. With a stack of one, getOrNull returns null and the
                                    // check fails, so control falls through to replace.
                                    if (navigator.items.getOrNull(navigator.items.size - 2) is CameraAdditionBySerialManuallyScreen) {
                                        // Returns the text to the manual screen already on the
                                        // stack. The return keeps a second manual screen from
                                        // being created.
                                        navigator.popWithResult(text)
                                        return
                                    }

                                    // Replacing rather than pushing removes the scanner from the
                                    // stack, so going back from the manual screen does not reopen
                                    // the camera.
                                    navigator.replace(CameraAdditionBySerialManuallyScreen(text))
                                }
                            }
                        }

                        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {
                            // no-op
                        }
                    })
                }
            } else null
        }

        // Keyed on the view, so the effect restarts once the view appears after a grant. The
        // camera runs only while the lifecycle is resumed and is paused on pause or when the
        // effect is disposed.
        LifecycleResumeEffect(barcodeView) {
            barcodeView?.resume()

            onPauseOrDispose {
                barcodeView?.pause()
            }
        }

        // Runs once, on first composition. A granted status needs nothing here. A denied status
        // shows the rationale dialog when the system says one is due, and otherwise opens the
        // system permission prompt directly.
        LaunchedEffect(Unit) {
            when (val status = cameraPermissionState.status) {
                is PermissionStatus.Denied -> {
                    if (status.shouldShowRationale) {
                        showCameraPermissionDialog.value = true
                    } else {
                        cameraPermissionState.launchPermissionRequest()
                    }
                }

                else -> {
                    // no-op
                }
            }
        }

        BackHandler(enabled = false) {
            navigator.onBack()
        }

        // Confirming starts the system request again. Only onDismiss hides the dialog, by clearing
        // the flag.
        FAlertDialog(
            show = showCameraPermissionDialog.value,
            title = stringResource(R.string.camera_pairing_permission_dialog_title),
            message = stringResource(R.string.camera_pairing_permission_dialog_message),
            confirmButtonTitle = stringResource(R.string.camera_pairing_permission_dialog_confirm_button),
            dismissButtonTitle = stringResource(R.string.camera_pairing_permission_dialog_cancel_button),
            onConfirm = {
                cameraPermissionState.launchPermissionRequest()
            },
            onDismiss = {
                showCameraPermissionDialog.value = false
            }
        )

        // Both backgrounds use surfaceContainer so the top bar and the content area match.
        Scaffold(
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            topBar = {
                FMediumTopAppBar(
                    title = stringResource(R.string.add_by_serial_number_title),
                    onBackClick = {
                        navigator.onBack()
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                FText(
                    text = stringResource(R.string.add_by_serial_number_subtitle),
                    modifier = Modifier.fillMaxWidth(),
                    style = ZalravioTheme.typography.bodyLarge,
                    color = ZalravioTheme.colorScheme.onSurface,
                )

                VSpacer(4.dp)

                // Tapping this text opens manual entry with no prefilled value. It replaces the
                // scanner, the same way a scan does.
                FText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickableNoIndication {
                            navigator.replace(CameraAdditionBySerialManuallyScreen())
                        },
                    text = stringResource(R.string.enter_manually_button_text),
                    style = ZalravioTheme.typography.bodyLarge,
                    color = ZalravioTheme.colorScheme.primary,
                )

                VSpacer(24.dp)

                SettingsCard {
                    SettingsItem(
                        title = stringResource(R.string.flashlight_settings_title),
                        icon = painterResource(R.drawable.ic_settings_flashlight),
                        iconTint = ZalravioTheme.colorScheme.onSecondary,
                        iconContainerColor = ZalravioTheme.colorScheme.secondary,
                        isSwitchCheckedFlow = flow { emit(false) },
                        withBottomDivider = false,
                        action = { _ ->
                            // no-op
                        },
                    )
                }

                VSpacer(24.dp)

                // The aspect ratio 1.7777778 is 16/9, so the preview's height follows the width.
                // The clip rounds the camera surface's corners.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.7777778f)
                        .clip(RoundedCornerShape(16.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The factory hands over the already remembered BarcodeView rather than
                    // building a new one. The box stays empty while permission is missing.
                    barcodeView?.let { view ->
                        AndroidView(
                            factory = { view },
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }

                VSpacer(24.dp)

                Image(
                    painter = painterResource(R.drawable.ic_barcode_scan_area),
                    contentDescription = null,
                )

                VSpacer(20.dp)

                FText(
                    text = stringResource(R.string.add_by_serial_number_hint),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.weight(1f))

                // The help screen is pushed on top, so the scanner stays beneath it and is shown
                // again on return.
                FTextButtonWide(
                    text = stringResource(R.string.other_options_button_text),
                    modifier = Modifier.padding(
                        horizontal = 16.dp
                    ),
                    onClick = {
                        navigator.push(CameraSetupHelpScreen())
                    }
                )

                VSpacer(16.dp)
            }
        }
    }

    /**
     * Pops screens until the nearest CameraAdditionBySerialStartScreen is on top. The top bar's
     * back action uses this, so it skips any screens between the start screen and here.
     */
    private fun Navigator.onBack() {
        popUntil {
            it is CameraAdditionBySerialStartScreen
        }
    }

    companion object {
        /**
         * The fixed key is returned as this screen's key, so all instances of the screen use the
         * same value.
         */
        const val SCREEN_KEY = "CameraAdditionBySerialScannerScreen"
    }
}
