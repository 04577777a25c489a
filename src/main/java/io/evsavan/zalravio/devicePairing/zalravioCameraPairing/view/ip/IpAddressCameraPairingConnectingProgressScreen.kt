/*
 * Shows a waiting screen while a camera at the given service address is registered, then acts on
 * the result. When the screen starts, the screen model's registerCamera is called, and the outcome
 * comes back only through registrationEvents, which are collected in a LaunchedEffect. On failure,
 * a toast is shown and the navigator pops back to its root. On success, the local isLoading flag
 * is cleared, swapping the spinner and titles for an "all set" state. After a short pause, the
 * parent navigator moves on to location selection for the new camera id.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraGroups.presentation.location.view.locationSelection.CameraPairingLocationSelectionScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.ip.viewmodel.FCRegisteringViewModel
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * serviceUrl is both the tag that picks the shared screen model and the value given to its
 * factory.
 */
class IpAddressCameraPairingConnectingProgressScreen(
    private val serviceUrl: String,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The model is scoped to the navigator and tagged with serviceUrl, so screens sharing this
        // navigator and address get the same instance. The factory receives serviceUrl only when the instance is created.
        val screenModel = navigator.getNavigatorScreenModel<FCRegisteringViewModel, FCRegisteringViewModel.Factory>(tag = serviceUrl) { factory ->
            factory.create(serviceUrl)
        }
        // This is the only state shared between the event handler and the layout, and it only
        // changes from true to false. It is held with remember, so it starts as true again
        // whenever this composable re-enters composition.
        var isLoading by remember {
            mutableStateOf(true)
        }

        // Registration is started from the lifecycle start callback, separately from event
        // collection below, so a result is only seen if collection is running when the event is
        // emitted.
        LifecycleEffect(
            onStarted = {
                screenModel.registerCamera()
            }
        )

        // Keyed on the model instance, so collection restarts only if a different model is
        // returned. With collectLatest, a newer event cancels the handling of the previous one, so
        // an event arriving during the 500 ms pause cancels the pending replace.
        LaunchedEffect(screenModel) {
            screenModel.registrationEvents.collectLatest {
                when (it) {
                    is FCRegisteringViewModel.RegistrationEvent.CameraNotCreated -> {
                        Toast.makeText(
                            context,
                            context.getString(R.string.wired_camera_adding_error),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Clears every screen above this navigator's root, including this one, so
                        // the pairing flow is abandoned.
                        navigator.popUntilRoot()
                    }
                    is FCRegisteringViewModel.RegistrationEvent.CameraRegistered -> {
                        isLoading = false
                        // Keep the check mark visible briefly before moving on
                        delay(500)
                        // The replace happens on the parent navigator, not this one. If there is
                        // no parent, the safe call does nothing and the check mark stays on
                        // screen.
                        navigator.parent?.replace(CameraPairingLocationSelectionScreen(it.cameraId))
                    }
                    else -> {

                    }
                }
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ZalravioTheme.colorScheme.surface),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The fixed 144 dp box holds either the 108 dp spinner or the check icon, so the
                // content below keeps its position when the two are swapped.
                Box(
                    modifier = Modifier.size(144.dp),
                    contentAlignment = Alignment.Center
                ) {
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(108.dp),
                            color = ZalravioTheme.colorScheme.primary,
                            strokeWidth = 12.dp
                        )
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.ic_check_green_144),
                            contentDescription = null
                        )
                    }
                }

                VSpacer(height = 48.dp)

                // The title resource is chosen from isLoading, so it changes at the same moment
                // the spinner becomes the check mark.
                FText(
                    text = stringResource(id = if(isLoading) R.string.fc_wifi_pairing_connecting_progress_title else R.string.fc_wifi_pairing_connecting_progress_title_all_set),
                    style = ZalravioTheme.typography.headlineSmall,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                )

                // The subtitle and its 8 dp gap appear only while loading, so the column gets
                // shorter on success.
                if(isLoading) {
                    VSpacer(height = 8.dp)

                    FText(
                        text = stringResource(id = R.string.fc_wifi_pairing_connecting_progress_subtitle),
                        style = ZalravioTheme.typography.bodySmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }

}
