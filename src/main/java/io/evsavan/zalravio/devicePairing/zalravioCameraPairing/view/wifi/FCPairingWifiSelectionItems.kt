/*
 * Stateless Compose pieces for choosing a Wi-Fi network during camera pairing: a warning card when
 * scanning is not permitted, a placeholder for an empty list, and one clickable row per network.
 * Every action goes back to the caller through a lambda, and so does the scan flag, so none of
 * these composables owns state. The row's icon comes from wifiLevelIcon, which turns a signal
 * level into a bar count.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.component.InfoCard
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Shown while Wi-Fi scanning is not allowed: the warning and a way to the app's settings page.
 */
@Composable
internal fun TurnOnWifiGuide(modifier: Modifier = Modifier, onOpenAppInfo: () -> Unit) {
    // The caller's modifier comes first, so this horizontal padding is applied inside whatever
    // size or placement the caller set.
    Column(modifier = modifier.padding(horizontal = 16.dp)) {
        InfoCard(
            text = stringResource(R.string.fc_pairing_wifi_selection_warning_message),
            iconResId = R.drawable.ic_error_24,
        ) {
            VSpacer(8.dp)
            FTextButton(
                text = stringResource(R.string.fc_pairing_wifi_selection_goto_app_info_button),
                onClick = onOpenAppInfo,
            )
        }
    }
}

/**
 * Stands in for the empty network list: a spinner while a scan runs, else a button for a new scan.
 */
@Composable
internal fun WifiNetworksPlaceholder(
    modifier: Modifier = Modifier,
    isScanInProgress: () -> Boolean,
    onRequestNetworksScan: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This flag is read on every composition. While it is true the refresh button is not
        // shown, so a second scan cannot be requested from this placeholder.
        if (isScanInProgress()) {
            FCircularProgressIndicator()
        } else {
            FText(text = stringResource(R.string.fc_pairing_wifi_selection_subtitle))
            IconButton(onClick = onRequestNetworksScan) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_refresh),
                    contentDescription = "refresh",
                    tint = ZalravioTheme.colorScheme.onSurface
                )
            }
        }
    }
}

/**
 * One network row: its signal icon (a person for a network the user typed in) and name; a tap
 * selects it.
 */
@Composable
internal fun WifiNetworkItem(
    networkName: String,
    networkLevel: Int?,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row is the click target, so tapping either the icon or the name calls onSelect.
    Row(
        modifier = modifier.clickable(onClick = onSelect),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // There is no content description because the network name beside the icon carries the
        // meaning.
        Icon(
            painter = painterResource(wifiLevelIcon(networkLevel)),
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.onSurface,
        )
        HSpacer()
        FText(text = networkName)
    }
}

/**
 * Branches are checked top to bottom, so each threshold is an exclusive lower bound. For example,
 * -55 gives four bars and -65 gives three. A level of -80 fails every check and gives one bar, and
 * null gives the person icon.
 */
private fun wifiLevelIcon(level: Int?): Int = when {
    level == null -> R.drawable.ic_person
    level > -60 -> R.drawable.ic_wifi_4_bar_24
    level > -70 -> R.drawable.ic_wifi_3_bar_24
    level > -80 -> R.drawable.ic_wifi_2_bar_24
    else -> R.drawable.ic_wifi_1_bar_24
}
