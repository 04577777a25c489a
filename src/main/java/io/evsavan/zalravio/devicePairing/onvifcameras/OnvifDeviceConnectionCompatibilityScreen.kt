/*
 * Shows a static compatibility notice before the address form and has no view model or state of
 * its own. The navigator from LocalNavigator drives every action: back pops this screen, the
 * continue button pushes OnvifDeviceConnectionAddressScreen, and the help button pushes
 * OnvifDeviceConnectToZalravioRequestScreen, leaving this screen underneath in both cases.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.InfoCard
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class OnvifDeviceConnectionCompatibilityScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        // innerPadding keeps the column below the top bar, and the scroll comes after the 16 dp
        // side padding, so long texts can scroll while the side margins stay fixed.
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() },
                )
            }
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                VSpacer(4.dp)
                FText(
                    text = stringResource(R.string.onvif_connection_compatibility_title),
                    style = ZalravioTheme.typography.headlineSmall,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
                VSpacer(24.dp)
                FText(
                    text = stringResource(R.string.onvif_connection_compatibility_subtitle),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
                VSpacer(24.dp)
                // The main note goes in as text, and the trailing lambda adds a second paragraph
                // after an 8 dp gap.
                InfoCard(
                    text = stringResource(R.string.onvif_connection_compatibility_info_text)
                ) {
                    VSpacer(8.dp)
                    // bodyMedium is copied with only the line height overridden to 28 sp; every
                    // other style value comes from the theme.
                    FText(
                        text = stringResource(R.string.onvif_connection_compatibility_info_extra),
                        style = ZalravioTheme.typography.bodyMedium.copy(lineHeight = 28.sp),
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                }
                VSpacer(24.dp)
                // Each tap builds a new address screen, but that screen reads its state from the
                // navigator-scoped model, so input typed there earlier is shown again.
                FButtonWide(
                    text = stringResource(R.string.onvif_connection_compatibility_continue_button),
                    onClick = { navigator.push(OnvifDeviceConnectionAddressScreen()) }
                )
                VSpacer(24.dp)
                FTextButtonWide(
                    text = stringResource(R.string.onvif_connection_compatibility_help_button),
                    onClick = { navigator.push(OnvifDeviceConnectToZalravioRequestScreen()) }
                )
                // Spacer with its default height, leaving room under the last button when the
                // column is scrolled to the end.
                VSpacer()
            }
        }
    }
}
