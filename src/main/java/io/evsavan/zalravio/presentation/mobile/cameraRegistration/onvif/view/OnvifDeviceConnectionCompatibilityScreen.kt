/*
 * Presents an informational step of ONVIF camera registration: a title, a subtitle and a card of
 * compatibility info, with a continue button and a help button pinned at the bottom. Navigation
 * runs through the Voyager navigator taken from the composition, so the app bar's back action pops
 * this screen and the continue button pushes the address-entry screen. The help button hands a
 * link read from string resources to the platform URI handler. The screen keeps no state of its
 * own beyond the remembered scroll position of the content column.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class OnvifDeviceConnectionCompatibilityScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws when no Voyager navigator is provided above this screen, so it
        // must be shown inside a Navigator.
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current

        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) {
            // Scaffold's inner padding is applied first so the content clears the app bar.
            // fillMaxSize followed by wrapContentWidth centres whatever width fillMaxWidthAdaptive
            // gives horizontally, and the 16 dp side padding is applied inside that width.
            Box(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Only this column scrolls. It starts at the top of the Box, while the button
                // column below is aligned to the bottom of the same Box, so both share one area
                // and the buttons, drawn later, sit over the text.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    VSpacer(4.dp)
                    FText(
                        text = stringResource(R.string.onvif_connection_compatibility_title),
                        style = ZalravioTheme.text.titleLarge,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer(24.dp)
                    FText(
                        text = stringResource(R.string.onvif_connection_compatibility_subtitle),
                        style = ZalravioTheme.text.body,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer(24.dp)
                    // The card holds the compatibility info: a header and the supported features.
                    SettingsCard(Modifier, content = compatibilityInfoCardContent)
                }
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each tap pushes a new address screen instance onto the stack, leaving this
                    // screen beneath it so that back returns here.
                    FButtonWide(
                        text = stringResource(R.string.onvif_connection_compatibility_continue_button),
                        onClick = {
                            navigator.push(OnvifDeviceConnectionAddressScreen())
                        }
                    )
                    VSpacer(24.dp)
                    // The link is read through Context because stringResource is composable and
                    // cannot be called inside this non-composable click lambda.
                    FTextButtonWide(
                        text = stringResource(R.string.onvif_connection_compatibility_help_button),
                        onClick = {
                            uriHandler.openUri(context.getString(R.string.telegram_support_link))
                        }
                    )
                    VSpacer()
                }
            }
        }
    }
}
