/*
 * Lets the user pair a camera by typing or scanning a link, and leaves for the monitor once
 * pairing succeeds. The view model's state flow drives the link field, its error text and the add
 * button. A separate event flow reports the moment a camera is paired. A non-null qrCode starts
 * pairing as soon as the screen is first composed. The QR icon goes through a camera-permission
 * check before the scanner screen is pushed. Both that check and the permission request's result
 * callback end in navToQrScanner.
 */
package io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.view

import android.Manifest
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorScreen
import io.evsavan.zalravio.dashboard.presentation.view.DashboardScreen
import io.evsavan.zalravio.devicePairing.cameraphonePairing.presentation.viewmodel.CameraphonePairingViewModel
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.FDivider
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Being a data class, two instances are equal exactly when their qrCode values are equal. Null
 * means the user enters or scans the link on this screen.
 */
data class CameraPairingScreen(
    val qrCode: String? = null,
) : UniqueScreen() {

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The model is obtained through Voyager's Hilt helper, so both effects below key on this
        // instance.
        val model = getViewModel<CameraphonePairingViewModel>()
        val state by model.state.collectAsState()
        // Plain remember keeps the rationale dialog's visibility across recompositions but not
        // across a configuration change.
        val showCameraPermissionDialog = remember {
            mutableStateOf(false)
        }
        // The result callback pushes the scanner once the system permission request returns. It is
        // set here because launchPermissionRequest is also called from the dialog and from
        // onScannerClick.
        val cameraPermissionState = rememberPermissionState(
            Manifest.permission.CAMERA,
            onPermissionResult = { navToQrScanner(navigator) }
        )

        // Keyed on model, this runs once per view model instance rather than on every
        // recomposition. Without the null check, a screen opened with no argument would fire an
        // add with an empty link.
        LaunchedEffect(model) {
            if (qrCode != null) {
                // The link is written first because addCameraByLink takes no argument and is
                // called right after. Wrapping qrCode in a TextFieldValue matches the type the
                // text field itself passes to updateLink.
                model.updateLink(TextFieldValue(qrCode))
                model.addCameraByLink()
            }
        }

        // This sits in its own effect because collect suspends for as long as the flow is open.
        // Placed after the qrCode block in the same effect, that block would wait behind it
        // indefinitely.
        LaunchedEffect(model) {
            model.events.collect { event ->
                if (event is CameraphonePairingViewModel.Event.CameraPaired) {
                    // On CameraPaired, replaceUntil gets the monitor screen plus a predicate that
                    // matches DashboardScreen. Any other event type is ignored.
                    navigator.replaceUntil(
                        screen = MonitorScreen(containerType = ContainerType.MONITOR),
                        predicate = { it is DashboardScreen }
                    )
                }
            }
        }

        // The dialog only appears when onScannerClick finds a denial for which Android advises a
        // rationale. Confirming re-launches the request, and dismissing just hides the dialog.
        FAlertDialog(
            show = showCameraPermissionDialog.value,
            title = stringResource(R.string.camera_pairing_permission_dialog_title),
            message = stringResource(R.string.camera_pairing_permission_dialog_message),
            confirmButtonTitle = stringResource(R.string.camera_pairing_permission_dialog_confirm_button),
            onConfirm = cameraPermissionState::launchPermissionRequest,
            dismissButtonTitle = stringResource(R.string.camera_pairing_permission_dialog_cancel_button),
            onDismiss = {
                showCameraPermissionDialog.value = false
            }
        )

        // The back arrow pops only this screen. It does not use the replaceUntil path taken after
        // a successful pairing.
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.camera_pairing_title),
                    onBackClick = {
                        navigator.pop()
                    },
                )
            }
        ) { paddings ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddings)
                    .imePadding()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) {
                    VSpacer()
                    FText(
                        stringResource(R.string.camera_pairing_subtitle),
                        style = ZalravioTheme.typography.titleMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    // Every keystroke goes to model.updateLink, and state.link is what gets
                    // displayed. The field is disabled while a request is loading. A non-null
                    // errorText is shown as supporting text and also turns on the error styling.
                    FOutlinedTextField(
                        value = state.link,
                        onValueChange = model::updateLink,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !state.isLoading,
                        placeholder = stringResource(R.string.camera_pairing_link_placeholder),
                        trailingIcon = {
                            IconButton(
                                onClick = {
                                    onScannerClick(
                                        context,
                                        cameraPermissionState,
                                        navigator,
                                        showCameraPermissionDialog
                                    )
                                }
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_qr),
                                    contentDescription = null,
                                    tint = ZalravioTheme.colorScheme.onSurface,
                                )
                            }
                        },
                        supportingText = state.errorText,
                        isError = state.errorText != null,
                        singleLine = true,
                    )
                    VSpacer(24.dp)
                    FDivider()
                    VSpacer(24.dp)

                    FText(
                        stringResource(R.string.camera_pairing_hint_title),
                        style = ZalravioTheme.typography.titleMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer(12.dp)
                    // Each numbered hint is a Row holding a literal step number and a localized
                    // string, indented by 8 dp on each side.
                    Row {
                        HSpacer(8.dp)
                        FText(
                            "1.",
                            style = ZalravioTheme.typography.bodyLarge,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                        HSpacer(8.dp)
                        FText(
                            stringResource(R.string.camera_pairing_hint_subtitle1),
                            style = ZalravioTheme.typography.bodyLarge,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                    }
                    VSpacer(8.dp)
                    Row {
                        HSpacer(8.dp)
                        FText(
                            "2.",
                            style = ZalravioTheme.typography.bodyLarge,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                        HSpacer(8.dp)
                        FText(
                            stringResource(R.string.camera_pairing_hint_subtitle2),
                            style = ZalravioTheme.typography.bodyLarge,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                    }
                    VSpacer(12.dp)
                    // This text acts as a link with no ripple. The tap goes to model.openTelegram.
                    FText(
                        stringResource(R.string.camera_pairing_telegram_button),
                        style = ZalravioTheme.typography.bodyLarge,
                        color = ZalravioTheme.colorScheme.primary,
                        modifier = Modifier
                            .padding(vertical = 16.dp)
                            .clickableNoIndication {
                                model.openTelegram()
                            },
                    )
                }
                // Placed in the Box rather than the Column, the button stays pinned to the bottom
                // centre. Whether it is enabled comes from addButtonEnabled, and isLoading shows
                // progress while an add is running.
                FProgressButtonWide(
                    title = stringResource(R.string.camera_pairing_add_button),
                    onClick = {
                        model.addCameraByLink()
                    },
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.BottomCenter),
                    enabled = state.addButtonEnabled,
                    isLoading = state.isLoading
                )
            }
        }
    }

    /**
     * Picks one of three outcomes. With CAMERA granted, the scanner opens at once. After an
     * earlier denial where Android reports shouldShowRationale, the explanation dialog is shown
     * first. Otherwise, on a first request for example, the system prompt is launched directly.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    private fun onScannerClick(
        context: Context,
        state: PermissionState,
        navigator: Navigator,
        showDialog: MutableState<Boolean>,
    ) {
        // Grant status comes from PermissionsCheckerUtils with the Android Context, not from the
        // Accompanist state. The state is only consulted below, to choose between the dialog and a
        // direct request.
        if (PermissionsCheckerUtils.hasPermission(context, Manifest.permission.CAMERA)) {
            navToQrScanner(navigator)
        } else {
            // Status is copied to a local so the smart cast to PermissionStatus.Denied holds for
            // the shouldShowRationale read.
            val status = state.status
            if (status is PermissionStatus.Denied && status.shouldShowRationale) {
                showDialog.value = true
            } else {
                state.launchPermissionRequest()
            }
        }
    }

    /**
     * Scanner navigation is a push, so backing out of the scanner returns to this screen.
     */
    private fun navToQrScanner(navigator: Navigator) {
        navigator.push(QRScannerScreen())
    }
}
