/*
 * Shows a waiting screen while wired cameras are searched for, and hands results and events to
 * helper handlers. Discovery runs on the view model only while the screen is at least started.
 * Device-list changes go to a devices handler, and one-time side effects go to an event handler.
 * Both back paths share one routine that prefers returning to the registration start screen. The
 * view model's state drives the optional VPN warning.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel.FCWiredRegistrationViewModel
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Everything shown is spinner and text. Navigation away happens only through the handlers built in
 * Content or through onBack.
 */
class FCWiredRegistrationDiscoveryScreen : UniqueScreen() {

    private companion object {
        const val DISCOVERY_TIMEOUT_MS = 10_000L
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The model is scoped to the navigator rather than to this screen, so other screens on the
        // same navigator get the same instance and its discovery results.
        val viewModel = navigator.getNavigatorScreenModel<FCWiredRegistrationViewModel>()
        val state by viewModel.collectAsState()
        // Intercepts the system back gesture so that it follows the same route as the top bar's
        // back arrow instead of the default single pop.
        BackHandler { onBack(navigator) }
        // Starts discovery on each ON_START and stops it on ON_STOP or when the screen leaves
        // composition. Backgrounding the app halts the search, and returning resumes it. The
        // viewModel key restarts the pair if the model instance ever changes.
        LifecycleStartEffect(viewModel) {
            viewModel.startDiscovery()
            onStopOrDispose { viewModel.stopDiscovery() }
        }
        // A new handler is built for each effect, so it always sees the current context and
        // navigator.
        viewModel.collectSideEffect { sideEffect ->
            FCWiredRegistrationDiscoveryScreenContentEventHandler(context, navigator)(sideEffect)
        }
        // Runs once on first composition with the initial list, then again whenever the list
        // compares unequal to the previous one. A change cancels any still-running previous call.
        LaunchedEffect(state.discoveredDevices) {
            // The handler is given the whole current state snapshot, not just the list, so it sees
            // every other field as of this recomposition.
            FCWiredRegistrationDiscoveryScreenContentDevicesHandler(navigator, state).onDiscoveredDevicesChanged()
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
                    .fillMaxSize()
                    .fillMaxWidthAdaptive()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) lets the box take all height left in the outer column, and Center
                // places the spinner group in the middle of that space.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(ZalravioTheme.colorScheme.surface),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        FCircularProgressIndicator(
                            modifier = Modifier.size(72.dp),
                            strokeWidth = 6.dp
                        )
                        VSpacer(32.dp)
                        FText(
                            text = stringResource(R.string.wired_camera_discovery_title),
                            style = ZalravioTheme.typography.headlineSmall,
                            textAlign = TextAlign.Center,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                        VSpacer(8.dp)
                        FText(
                            text = stringResource(R.string.wired_camera_discovery_subtitle),
                            style = ZalravioTheme.typography.bodySmall,
                            textAlign = TextAlign.Center,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                        // The warning row is added below the subtitle only while the state flag is
                        // true. Otherwise the centred group shrinks and recentres.
                        if (state.showVpnError) {
                            VSpacer(24.dp)
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(
                                        color = ZalravioTheme.colorScheme.surfaceContainer,
                                        shape = RoundedCornerShape(8.dp)
                                    )
                                    .padding(16.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Color.Unspecified leaves the drawable's own colours untouched
                                // instead of tinting it with the content colour.
                                Icon(
                                    painter = painterResource(io.evsavan.zalravio.core.R.drawable.ic_error_24),
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp),
                                    tint = Color.Unspecified
                                )
                                HSpacer()
                                FText(
                                    text = stringResource(R.string.wired_camera_discovery_vpn_error),
                                    style = ZalravioTheme.typography.bodyMedium,
                                    color = ZalravioTheme.colorScheme.onSurface,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

// Goes back to the start screen if it is in the stack, otherwise pops one screen.
private fun onBack(navigator: Navigator) {
    // Searches the whole back stack, not just the screen below, so the start screen is found even
    // when several screens sit above it.
    val startScreen = navigator.items.find { it is FCWiredRegistrationStartScreen }
    if (startScreen != null) {
        // Pops every screen above the first match from the top, leaving the start screen visible.
        // The start screen itself stays on the stack.
        navigator.popUntil { it is FCWiredRegistrationStartScreen }
    } else {
        navigator.pop()
    }
}
}
