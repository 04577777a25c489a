/*
 * Renders a scrollable help page that offers alternative ways to register a camera, each as a
 * tappable card that pushes a different screen onto the Voyager navigator stack. The top bar's
 * back action pops this screen, so any screen pushed from here returns to it on back. A text
 * button at the bottom hands a support link string to the platform URI handler. The screen keeps
 * no state of its own; the navigator, URI handler and context are all read from composition locals
 * while Content is being composed.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.view.IpAddressCameraRegistrationScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view.FCWiredRegistrationLocalNetworkSearchingScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.CustomHorizontalCard
import io.evsavan.zalravio.ui.component.FLargeTopAppBar
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Has no fields; all behaviour lives in Content, which builds the layout and wires each card's
 * click to a navigator push.
 */
class CameraSetupHelpScreen : UniqueScreen() {

    @Composable
    override fun Content() {

        // currentOrThrow throws when no Navigator is provided above this composable, so the screen
        // can only be shown inside a Voyager Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // Captured during composition because the click lambdas below run outside composition and
        // cannot read composition locals themselves.
        val uriHandler = LocalUriHandler.current
        // Used only to resolve the support link string when the contact button is clicked.
        val context = LocalContext.current

        // The Scaffold and the top bar use the same surfaceContainer color, so the bar and the
        // body read as one surface. The content padding is applied before the scroll and the 16dp
        // side inset, so the scrolling area starts below the top bar and the cards stay inset from
        // the screen edges.
        Scaffold(
            topBar = {
                FLargeTopAppBar(
                    title = stringResource(R.string.camera_setup_help_title),
                    onBackClick = { navigator.pop() },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { contentPadding ->
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The subtitle sits above the cards and is centered along with them by the
                // Column's horizontal alignment.
                FText(
                    text = stringResource(R.string.camera_setup_help_subtitle),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurface
                )

                // Every gap between blocks is the same 16dp, so adding or removing a card only
                // means adding or removing one spacer.
                VSpacer(16.dp)

                // Each option is a SettingsCard wrapping a single CustomHorizontalCard. The icons
                // pass a null contentDescription, so accessibility services announce only the
                // title and subtitle.
                SettingsCard {
                    // Tapping pushes a new instance of the wired local-network search screen on
                    // top of this one, restarting that search from scratch.
                    CustomHorizontalCard(
                        title = stringResource(R.string.camera_setup_help_retry_search_title),
                        subtitle = stringResource(R.string.camera_setup_help_retry_search_subtitle),
                        image = {
                            Icon(
                                painter = painterResource(R.drawable.vector_retrieve),
                                contentDescription = null,
                                tint = ZalravioTheme.colorScheme.onSurfaceVariant
                            )
                        },
                        onClick = {
                            navigator.push(FCWiredRegistrationLocalNetworkSearchingScreen())
                        },
                    )
                }

                VSpacer(16.dp)

                SettingsCard {
                    // Opens the serial-number scanner screen from this same package.
                    CustomHorizontalCard(
                        title = stringResource(R.string.camera_setup_help_scan_serial_title),
                        subtitle = stringResource(R.string.camera_setup_help_scan_serial_subtitle),
                        image = {
                            Icon(
                                painter = painterResource(R.drawable.vector_scan),
                                contentDescription = null,
                                tint = ZalravioTheme.colorScheme.onSurfaceVariant
                            )
                        },
                        onClick = {
                            navigator.push(CameraAdditionBySerialScannerScreen())
                        },
                    )
                }

                VSpacer(16.dp)

                SettingsCard {
                    // Opens manual serial entry, an alternative for when scanning is not possible.
                    CustomHorizontalCard(
                        title = stringResource(R.string.camera_setup_help_enter_serial_manually_title),
                        subtitle = stringResource(R.string.camera_setup_help_enter_serial_manually_subtitle),
                        image = {
                            Icon(
                                painter = painterResource(R.drawable.vector_keypad),
                                contentDescription = null,
                                tint = ZalravioTheme.colorScheme.onSurfaceVariant
                            )
                        },
                        onClick = {
                            navigator.push(CameraAdditionBySerialManuallyScreen())
                        },
                    )
                }

                VSpacer(16.dp)

                SettingsCard {
                    // Switches to registration by IP address, a flow from a different package that
                    // does not go through the serial number.
                    CustomHorizontalCard(
                        title = stringResource(R.string.camera_setup_help_add_by_ip_title),
                        subtitle = stringResource(R.string.camera_setup_help_add_by_ip_subtitle),
                        image = {
                            Icon(
                                painter = painterResource(R.drawable.vector_add_ip_address),
                                contentDescription = null,
                                tint = ZalravioTheme.colorScheme.onSurfaceVariant
                            )
                        },
                        onClick = {
                            navigator.push(IpAddressCameraRegistrationScreen())
                        },
                    )
                }

                VSpacer(16.dp)

                SettingsCard {
                    // Opens the reset-instructions screen. Like the other cards, it is pushed
                    // rather than replacing this screen, so back returns here.
                    CustomHorizontalCard(
                        title = stringResource(R.string.camera_setup_help_reset_camera_title),
                        subtitle = stringResource(R.string.camera_setup_help_reset_camera_subtitle),
                        image = {
                            Icon(
                                painter = painterResource(R.drawable.vector_reset_camera),
                                contentDescription = null,
                                tint = ZalravioTheme.colorScheme.onSurfaceVariant
                            )
                        },
                        onClick = {
                            navigator.push(CameraAdditionBySerialResetScreen())
                        },
                    )
                }

                Spacer(modifier = Modifier.weight(1f))

                // The link is read through context.getString at click time because stringResource
                // is composable and cannot be called inside the onClick lambda. openUri passes the
                // string to whatever handler the platform chooses.
                FTextButton(
                    text = stringResource(R.string.camera_setup_help_contact_us_button),
                    onClick = { uriHandler.openUri(context.getString(R.string.telegram_support_link)) }
                )

                // Leaves a bottom margin so the contact button does not touch the screen edge when
                // the page is scrolled to the end.
                VSpacer(16.dp)
            }
        }
    }
}
