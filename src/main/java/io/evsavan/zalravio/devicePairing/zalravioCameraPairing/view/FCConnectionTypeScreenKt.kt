/*
 * Lays out the connection-type choice as a heading and two cards, Wi-Fi and wired. Tapping a card
 * pushes the matching pairing screen for the same camera type onto the navigator. The caller's
 * modifier is applied first, then full size and horizontal padding, so a host can pass in insets
 * such as Scaffold padding.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi.FCWifiPairingScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wired.FCWiredCameraPairingScreen
import io.evsavan.zalravio.ui.component.CheckableCard
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * title defaults to a string resource read during composition, and callers may pass another
 * heading.
 */
@Composable
internal fun FCConnectionTypeScreenContent(type: ZalravioCameraType, modifier: Modifier = Modifier, title: String = stringResource(R.string.connection_type_title)) {
    val navigator = LocalNavigator.currentOrThrow
    Column(
        modifier = modifier
        .fillMaxSize()
        .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FText(title, style = MaterialTheme.typography.headlineMedium.copy(fontSize = 29.sp), fontWeight = FontWeight.W700)
        VSpacer(36.dp)
        // checked is fixed to false, so the card never shows a selection, and the trailing lambda
        // is its click handler.
        CheckableCard(
            imageRes = R.drawable.ic_wifi_56,
            title = stringResource(R.string.connection_type_wifi),
            modifier = Modifier.fillMaxWidth(),
            subtitle = null,
            checked = false,
        ) {
            // Push keeps this screen on the back stack, so going back from the Wi-Fi flow returns
            // here.
            navigator.push(FCWifiPairingScreen(type))
        }
        VSpacer(20.dp)
        CheckableCard(
            imageRes = R.drawable.ic_wired_56,
            title = stringResource(R.string.connection_type_wired),
            modifier = Modifier.fillMaxWidth(),
            subtitle = null,
            checked = false,
        ) {
            // The same camera type is forwarded, so both flows pair the same model.
            navigator.push(FCWiredCameraPairingScreen(type))
        }
    }
}
