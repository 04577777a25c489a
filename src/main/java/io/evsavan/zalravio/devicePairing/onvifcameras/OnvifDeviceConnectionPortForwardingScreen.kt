/*
 * Renders one step of the camera connection flow that explains port forwarding and lets the user
 * choose where to go next. The top bar's back action pops this screen. Below it, a scrolling
 * column shows a title, a subtitle with three bold inserted parts, a tappable text that opens an
 * external page, and two wide buttons. Each button pushes a different screen onto the same
 * navigator, so this screen stays beneath it and shows again on back.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.getStyledText
import io.evsavan.zalravio.ui.withStyle
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.persistentListOf

/**
 * External page opened by the tappable manual text below; opening it leaves the app's navigation
 * stack untouched.
 */
private const val WikiUri = "https://docs.vendor.example/cameras/port-forwarding"

/**
 * Keeps no state of its own: everything Content needs comes from composition locals, string
 * resources and the constant above.
 */
class OnvifDeviceConnectionPortForwardingScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // Throws when no Voyager navigator is provided above this screen; every pop and push below
        // acts on this one navigator.
        val navigator = LocalNavigator.currentOrThrow
        val uriHandler = LocalUriHandler.current

        // remember keeps one SpanStyle instance across recompositions instead of allocating a new
        // one each time.
        val style = remember { SpanStyle(fontWeight = FontWeight.Bold) }

        // The three parts are passed in order as an immutable list, each wrapped with the same
        // bold style.
        val subtitle = getStyledText(
            text = stringResource(R.string.onvif_connection_port_forwarding_subtitle),
            styledParams = persistentListOf(
                stringResource(R.string.onvif_connection_port_forwarding_subtitle_p1).withStyle(style),
                stringResource(R.string.onvif_connection_port_forwarding_subtitle_p2).withStyle(style),
                stringResource(R.string.onvif_connection_port_forwarding_subtitle_p3).withStyle(style),
            )
        )

        // The Scaffold's padding values are applied before the horizontal padding and the scroll,
        // so the column starts below the top bar.
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() },
                )
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .padding(horizontal = 16.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    VSpacer(height = 4.dp)

                    FText(
                        text = stringResource(R.string.onvif_connection_port_forwarding_title),
                        textStyle = ZalravioTheme.typography.headlineSmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )

                    VSpacer(height = 24.dp)

                    FText(
                        text = subtitle,
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )

                    VSpacer(height = 8.dp)

                    // Shown as primary-colored label text rather than a button; tapping it hands
                    // the constant to the platform URI handler.
                    FText(
                        text = stringResource(id = R.string.onvif_connection_port_forwarding_manual_button),
                        textStyle = ZalravioTheme.typography.labelLarge,
                        color = ZalravioTheme.colorScheme.primary,
                        modifier = Modifier.clickableNoIndication {
                            uriHandler.openUri(WikiUri)
                        }
                    )

                    VSpacer(height = 24.dp)

                    // Pushing rather than replacing keeps this screen on the stack, so back from
                    // camera settings returns here.
                    FButtonWide(
                        text = stringResource(id = R.string.onvif_connection_port_forwarding_continue_button),
                        onClick = {
                            navigator.push(OnvifDeviceConnectionCameraSettingsScreen())
                        }
                    )

                    VSpacer(height = 24.dp)

                    // Second route forward, also pushed, so this screen stays reachable by back.
                    FTextButtonWide(
                        text = stringResource(id = R.string.onvif_connection_port_forwarding_help_button),
                        onClick = {
                            navigator.push(OnvifDeviceConnectToZalravioRequestScreen())
                        }
                    )

                    // Trailing spacer with its default height closes the column after the last
                    // button.
                    VSpacer()
                }
            }
        )
    }
}
