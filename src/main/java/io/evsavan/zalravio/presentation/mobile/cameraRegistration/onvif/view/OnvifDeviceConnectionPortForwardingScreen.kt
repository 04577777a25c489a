/*
 * Shows one step of ONVIF camera registration, which explains port forwarding. The step has a
 * subtitle with bold parts, a link to an external manual, a button that opens the camera settings
 * screen and a help button that opens a support link. Navigation uses the Voyager navigator taken
 * from composition locals, and both external links go through the platform URI handler. The back
 * arrow pops this screen off the stack. The layout splits into a scrollable text area that takes
 * the leftover height, with fixed buttons below it.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.getStyledText
import io.evsavan.zalravio.ui.component.withStyle
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import kotlinx.collections.immutable.persistentListOf

/**
 * The manual text below opens this address. It is a file-level constant, not a string resource, so
 * it is the same in every locale.
 */
private const val WikiUri = "https://wiki.vendor.example/camera-setup/port-forwarding"

class OnvifDeviceConnectionPortForwardingScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws if this screen is composed outside a Voyager Navigator, so the
        // screen must only be shown through navigation.
        val navigator = LocalNavigator.currentOrThrow
        val uriHandler = LocalUriHandler.current
        // Used only to read the support link when the help button is clicked, because
        // stringResource cannot be called inside an onClick lambda.
        val context = LocalContext.current

        // Remembered so the same bold style object is reused across recompositions.
        val spanStyle = remember { SpanStyle(fontWeight = FontWeight.Bold) }
        // Passes the subtitle and its three parts, each wrapped in the bold style, to
        // getStyledText. The result is the annotated text shown as the body paragraph.
        val annotatedString = getStyledText(
            stringResource(R.string.onvif_connection_port_forwarding_subtitle),
            persistentListOf(
                stringResource(R.string.onvif_connection_port_forwarding_subtitle_p1)
                    .withStyle(spanStyle),
                stringResource(R.string.onvif_connection_port_forwarding_subtitle_p2)
                    .withStyle(spanStyle),
                stringResource(R.string.onvif_connection_port_forwarding_subtitle_p3)
                    .withStyle(spanStyle)
            )
        )

        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() }
                )
            }
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp)
            ) {
                // weight(1f) gives this inner column all the height left after the buttons and
                // spacers. Long text then scrolls here while the buttons stay at the bottom of the
                // screen.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    VSpacer(4.dp)

                    FText(
                        text = stringResource(R.string.onvif_connection_port_forwarding_title),
                        style = ZalravioTheme.text.titleLarge,
                        color = ZalravioTheme.colorScheme.onSurface
                    )

                    VSpacer(24.dp)

                    FText(
                        text = annotatedString,
                        style = ZalravioTheme.text.body,
                        color = ZalravioTheme.colorScheme.onSurface
                    )

                    VSpacer(8.dp)

                    val wikiUrl = WikiUri

                    // Clicking opens the manual through the URI handler and shows no ripple, so
                    // the text works as a plain link without press feedback.
                    FText(
                        text = stringResource(R.string.onvif_connection_port_forwarding_manual_button),
                        modifier = Modifier
                            .clickableNoIndication { uriHandler.openUri(wikiUrl) },
                        style = ZalravioTheme.text.buttonText,
                        color = ZalravioTheme.colorScheme.primary
                    )

                    VSpacer(24.dp)
                }

                // Pushes the settings screen on top instead of replacing this one, so going back
                // from the settings screen returns here.
                FButtonWide(
                    text = stringResource(R.string.onvif_connection_port_forwarding_continue_button),
                    onClick = {
                        navigator.push(OnvifDeviceConnectionCameraSettingsScreen())
                    }
                )

                VSpacer(24.dp)

                // The support link comes from a string resource and is read through the context at
                // click time. It is then opened through the same URI handler as the manual.
                FTextButtonWide(
                    text = stringResource(R.string.onvif_connection_port_forwarding_help_button),
                    onClick = {
                        val supportUri = context.getString(R.string.telegram_support_link)
                        uriHandler.openUri(supportUri)
                    }
                )

                VSpacer()
            }
        }
    }
}
