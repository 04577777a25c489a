/*
 * Lets the user pick a Wi-Fi network during camera pairing. All state comes from a view model
 * scoped to the navigator, and this screen only collects that model's flows and forwards user
 * actions to it. On first composition it requests a scan, and every system scan-results broadcast
 * makes the model reload its list. The body shows one of three states: a guide when Wi-Fi scanning
 * is off, a placeholder while the list is empty, or the list itself with a continue button.
 * Continue either opens the long-name dialog or pushes the password entry screen.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.provider.Settings
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.receiver.SystemBroadcastReceiver
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCWifiPairingViewModel
import io.evsavan.zalravio.ui.FButton
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.theme.openSansFontFamily

class FCPairingWifiSelectionScreen : UniqueScreen() {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The model is scoped to the navigator rather than to this screen, so screens pushed onto
        // the same navigator get the same instance.
        val viewModel = navigator.getNavigatorScreenModel<FCWifiPairingViewModel>()

        // Each collectAsState recomposes the screen when its flow emits, so the branches below
        // always reflect the model's latest values.
        val networksList by viewModel.networksListFlow.collectAsState()
        val selectedNetwork by viewModel.selectedWifiNetworkFlow.collectAsState()
        val isWifiScanEnabled by viewModel.isWifiScanEnabled.collectAsState()
        val isWifiScanInProgress by viewModel.isWifiScanInProgress.collectAsState()
        // Local UI state only: it is kept across recompositions but is lost if the screen leaves
        // composition.
        var showLongSsidDialog by remember { mutableStateOf(false) }

        // Opens the system settings page for this app, using a URI of the form
        // package:<packageName>, so the user can change what the guide asks for.
        fun openAppInfo() {
            val packageName = context.packageName
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
            )
        }

        // Over-long SSIDs are rejected with a dialog instead of moving on to password entry
        fun onContinue() {
            // Reads the flow's current value rather than the collected state, so the check uses
            // the selection at click time. With no selection nothing happens, though the button is
            // disabled in that case anyway. For example, a 21-character name shows the dialog,
            // while a name of exactly 20 characters proceeds.
            viewModel.selectedWifiNetworkFlow.value?.name?.let { name ->
                if (name.length > 20) {
                    showLongSsidDialog = true
                } else {
                    navigator.push(FCPairingWifiPasswordEntryScreen())
                }
            }
        }

        // This is how scan results reach networksList. The scan requested below finishes
        // asynchronously, and the system broadcast triggers the reload.
        SystemBroadcastReceiver(systemAction = WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
            viewModel.receiveWifiNetworksList()
        }
        // Keyed on the model, so the scan is requested once when the screen enters composition,
        // not on every recomposition.
        LaunchedEffect(viewModel) {
            viewModel.requestWifiNetworksScan()
        }

        // The dialog is always composed and shown only through the flag. Dismissing it clears the
        // flag so that a later continue can show it again.
        FAlertDialog(
            show = showLongSsidDialog,
            title = stringResource(R.string.fc_pairing_wifi_selection_long_name_dialog_title),
            message = stringResource(R.string.fc_pairing_wifi_selection_long_name_dialog_message),
            onDismiss = { showLongSsidDialog = false },
        )

        Scaffold(
            topBar = {
                FMediumTopAppBar(
                    title = stringResource(R.string.fc_pairing_wifi_selection_title),
                    onBackClick = { navigator.pop() },
                )
            },
            content = {
                if (!isWifiScanEnabled) {
                    // When scanning is disabled, the guide replaces everything else, even if an
                    // earlier list is non-empty.
                    TurnOnWifiGuide(
                        modifier = Modifier.padding(it),
                        onOpenAppInfo = { openAppInfo() },
                    )
                } else {
                    if (networksList.isEmpty()) {
                        // The progress flag is passed as a lambda, so the state is read where the
                        // placeholder calls it rather than here.
                        WifiNetworksPlaceholder(
                            modifier = Modifier.padding(it),
                            isScanInProgress = { isWifiScanInProgress },
                            onRequestNetworksScan = RequestWifiScanAction(viewModel),
                        )
                    } else {
                        Box(
                            modifier = Modifier.padding(it)
                        ) {
                            // The 108.dp bottom padding leaves room so the last rows are not
                            // hidden under the disclaimer and button, which are overlaid at the
                            // bottom of the Box.
                            LazyColumn(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .padding(bottom = 108.dp)
                                    .fillMaxSize(),
                            ) {
                                // Network ids serve as item keys, so rows keep their identity when
                                // the list refreshes. The keys must be unique, because LazyColumn
                                // throws on duplicate keys.
                                items(
                                    items = networksList,
                                    key = WifiNetworkIdSelector,
                                ) { network ->
                                    WifiNetworkItem(
                                        networkName = network.name,
                                        networkLevel = network.signalLevel,
                                        onSelect = SelectWifiNetworkAction(viewModel, network),
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(bottom = 16.dp),
                                    )
                                }
                            }
                            // Drawn over the list inside the Box and pinned to its bottom edge.
                            Column(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter),
                            ) {
                                Text(
                                    text = stringResource(R.string.wifi_selection_camera_requirements_disclaimer),
                                    style = TextStyle(
                                        fontFamily = openSansFontFamily,
                                        fontStyle = FontStyle.Normal,
                                        fontWeight = FontWeight.Normal,
                                        fontSize = 12.sp,
                                        lineHeight = 16.sp,
                                        textAlign = TextAlign.Center,
                                    ),
                                    modifier = Modifier
                                        .padding(16.dp)
                                )
                                // Stays disabled until a network is selected, which keeps
                                // onContinue from running without a selection.
                                FButton(
                                    title = stringResource(R.string.continue_button_text),
                                    onClick = { onContinue() },
                                    enabled = selectedNetwork != null,
                                    modifier = Modifier
                                        .padding(bottom = 16.dp)
                                        .padding(horizontal = 16.dp)
                                        .fillMaxWidth(),
                                )
                            }
                        }
                    }
                }
            }
        )
    }
}
