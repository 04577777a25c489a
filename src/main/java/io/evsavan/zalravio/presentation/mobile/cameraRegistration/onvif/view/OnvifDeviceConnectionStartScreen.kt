/*
 * Renders the first step of connecting an ONVIF camera: a centred camera illustration with a title
 * and subtitle, then two full-width buttons pinned below them. The continue button pushes the
 * compatibility screen onto the current navigator, and the second button opens a support link
 * taken from string resources. Both the system back gesture and the top bar arrow go through
 * onBack, which works on the parent navigator instead of this screen's own stack.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view.SecurityCameraTypeSelectionScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class OnvifDeviceConnectionStartScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // The context is kept because the click lambda is not composable, so stringResource cannot
        // be used there and the link is resolved with getString at click time.
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current
        // currentOrThrow throws if no Voyager navigator is provided, so this screen must be hosted
        // inside one.
        val navigator = LocalNavigator.currentOrThrow

        // Intercepting system back makes it follow the same route as the top bar arrow rather than
        // the default pop of the local navigator.
        BackHandler {
            onBack(navigator)
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { onBack(navigator) }
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives this box all height the buttons leave free, so the buttons stay
                // at the bottom while the illustration block is centred in the remaining space.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 48.dp, horizontal = 0.dp)
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The description is null because the title and subtitle below carry the
                        // meaning.
                        Icon(
                            painter = painterResource(R.drawable.ic_security_camera_32),
                            contentDescription = null,
                            modifier = Modifier.size(210.dp),
                            tint = ZalravioTheme.colorScheme.outline
                        )
                        VSpacer(8.dp)
                        FText(
                            text = stringResource(R.string.onvif_connection_start_title),
                            style = ZalravioTheme.text.titleLarge,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(horizontal = 48.dp)
                        )
                        VSpacer(8.dp)
                        FText(
                            text = stringResource(R.string.onvif_connection_start_subtitle),
                            style = ZalravioTheme.text.secondaryText,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(horizontal = 48.dp)
                        )
                    }
                }
                VSpacer()
                // Pushing onto the current navigator keeps this screen beneath, so back from the
                // compatibility screen returns here.
                FButtonWide(
                    text = stringResource(R.string.onvif_connection_start_continue_button),
                    onClick = {
                        navigator.push(OnvifDeviceConnectionCompatibilityScreen())
                    }
                )
                VSpacer()
                // The link opens through the platform URI handler, which leaves the app flow
                // untouched.
                FTextButtonWide(
                    text = stringResource(R.string.onvif_connection_start_no_cam_button),
                    onClick = {
                        uriHandler.openUri(
                            context.getString(R.string.telegram_support_link)
                        )
                    }
                )
            }
        }
    }

    // Returns the parent navigator to the camera type selection screen.
    private fun onBack(navigator: Navigator) {
        // With no parent navigator the safe call does nothing, so back has no effect in that case.
        navigator.parent?.popUntil { it is SecurityCameraTypeSelectionScreen }
    }
}
