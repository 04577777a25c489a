/*
 * Shows a list of nearby Wi-Fi networks that the user can pick from, then continue to password
 * entry or switch to typing a network name by hand. The list comes from the view model's state.
 * The scan is requested when the screen first appears, but the network list is only read when the
 * system broadcasts that scan results are ready. Each state change recomposes the header, the list
 * and the continue button. The selected network is kept in the view model, so the following
 * screens are pushed without arguments.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.receiver.SystemBroadcastReceiver
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.AddButtonListItem
import io.evsavan.zalravio.ui.component.CheckableListItem
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FMediumAdaptiveTopAppBar
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.component.InfoCard
import io.evsavan.zalravio.ui.component.SimpleLabel
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState

/**
 * A Voyager screen with no constructor parameters. Everything it shows comes from the
 * navigator-scoped view model and from one local dialog flag.
 */
class FCWifiRegistrationNetworkSelectionScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // The model is scoped to the navigator rather than to this screen, so the selection made
        // here stays in that model after another screen is pushed on top.
        val viewModel: FCWifiRegistrationViewModel = navigator.getNavigatorScreenModel()
        val state by viewModel.collectAsState()
        // The dialog flag lives in local composition state, not in the view model, so it starts as
        // false whenever this content enters composition again.
        val showDialog = remember { mutableStateOf(false) }

        // Requesting a scan does not fill the list by itself. Each scan-results broadcast makes
        // the view model read the current networks, so a scan started elsewhere also refreshes
        // this list.
        SystemBroadcastReceiver(systemAction = WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
            viewModel.receiveWifiNetworksList()
        }

        // Because the effect is keyed on the view model instance, it runs when the content enters
        // composition, not on every recomposition.
        LaunchedEffect(viewModel) {
            viewModel.requestWifiNetworksScan()
        }

        // The dialog is always composed, and its visibility follows the flag. Dismissing it only
        // hides it and does not navigate.
        FAlertDialog(
            show = showDialog.value,
            title = stringResource(R.string.fc_pairing_wifi_selection_long_name_dialog_title),
            message = stringResource(R.string.fc_pairing_wifi_selection_long_name_dialog_message),
            onDismiss = { showDialog.value = false },
        )

        Scaffold(
            topBar = {
                FMediumAdaptiveTopAppBar(
                    title = stringResource(R.string.fc_pairing_wifi_selection_title),
                    onBackClick = {
                        if (!navigator.pop()) {
                            // The first pop returns false when this screen is the only entry in
                            // its navigator. In that case the parent navigator is popped, which
                            // leaves the whole flow. If there is no parent, nothing happens.
                            navigator.parent?.pop()
                        }
                    },
                )
            }
        ) { paddingValues ->
            Column(
                modifier =
                Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SimpleLabel(stringResource(R.string.fc_pairing_wifi_selection_subtitle))
                VSpacer(12.dp)
                Row(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    FText(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.fc_pairing_wifi_selection_list_header),
                        style = ZalravioTheme.typography.titleSmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )
                    // The scan controls appear only when scanning is enabled. While a scan is
                    // running, a small spinner takes the place of the refresh button, so a new
                    // scan cannot be started until the current one finishes.
                    if (state.isWifiScanEnabled) {
                        // The fixed 48dp box keeps the header row the same size whether it holds
                        // the spinner or the refresh button.
                        Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                            if (state.isWifiScanInProgress) {
                                FCircularProgressIndicator(
                                    modifier = Modifier.size(16.dp),
                                    strokeWidth = 2.dp,
                                )
                            } else {
                                IconButton(
                                    onClick = { viewModel.requestWifiNetworksScan() },
                                    content = { Icon(imageVector = Icons.Default.Refresh, contentDescription = null) },
                                )
                            }
                        }
                    }
                }
                // The weight lets the list take all the space left in the column, which keeps the
                // continue button below it on screen.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(bottom = 16.dp),
                ) {
                    if (state.isWifiScanEnabled) {
                        // Items are keyed by network id, so Compose treats networks with the same
                        // id as the same item across rescans. Duplicate ids in the list would make
                        // LazyColumn throw.
                        items(
                            items = state.networksList,
                            key = { network -> network.id },
                        ) { network ->
                            CheckableListItem(
                                title = network.name,
                                isChecked = network.id == state.selectedWifiNetwork?.id,
                                onClick = { viewModel.onNetworkSelected(network) },
                            )
                        }
                    } else {
                        // When scanning is disabled, a warning card replaces the network rows. Its
                        // button opens this app's details page in system settings, using a package
                        // URI built from the context's package name.
                        item {
                            InfoCard(
                                text = stringResource(R.string.fc_pairing_wifi_selection_warning_message),
                                iconResId = R.drawable.ic_error_24,
                            ) {
                                VSpacer(8.dp)
                                FTextButton(
                                    modifier = Modifier.offset(x = (-22).dp),
                                    text = stringResource(R.string.fc_pairing_wifi_selection_goto_app_info_button),
                                    onClick = {
                                        val appPackageUri = Uri.parse("package:${context.packageName}")
                                        val appInfoIntent =
                                            Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                appPackageUri,
                                            )

                                        context.startActivity(appInfoIntent)
                                    },
                                )
                            }
                        }
                    }
                    // This row is added in both branches, so typing a network name by hand is
                    // always possible, even when scanning is disabled.
                    item {
                        AddButtonListItem(
                            title = stringResource(R.string.fc_pairing_wifi_selection_add_button),
                            onClick = {
                                navigator.push(FCWifiRegistrationSsidEntryScreen())
                            },
                        )
                    }
                }
                // The continue button is hidden while scanning is disabled, because there is then
                // no list to select from. It is only enabled once a network is selected.
                if (state.isWifiScanEnabled) {
                    FButtonWide(
                        text = stringResource(R.string.fc_pairing_wifi_selection_continue_button),
                        enabled = state.selectedWifiNetwork != null,
                        onClick = {
                            state.selectedWifiNetwork?.name?.let { networkName ->
                                // Names longer than 20 characters show a warning dialog instead of continuing
                                if (networkName.length > 20) {
                                    // For example, a 21-character name opens the dialog and the
                                    // user stays on this screen, while a 20-character name moves
                                    // on to password entry.
                                    showDialog.value = true
                                } else {
                                    // No network is passed here. The next screen is expected to
                                    // read the selection from the shared view model.
                                    navigator.push(FCWifiRegistrationPasswordEntryScreen())
                                }
                            }
                        },
                    )
                }
                VSpacer()
            }
        }
    }
}
