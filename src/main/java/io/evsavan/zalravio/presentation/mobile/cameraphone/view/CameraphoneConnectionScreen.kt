/*
 * Shows the step where the user connects a phone as a camera, handing an optional QR code to the
 * view model and offering a button that opens the QR scanner. The view model comes from Voyager's
 * Hilt integration through an assisted factory. Its state switches the screen between a loading
 * view and the main layout. Its one-shot events either move on to the camera screen or show a
 * short error toast. The system back gesture and the top bar's back arrow both call one local
 * helper that pops the stack down to the cameraphone start screen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraphone.view

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.cameraphone.data.models.CameraRegistrationQR
import io.evsavan.zalravio.application.utils.popUntil
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraphone.viewModel.CameraphoneConnectionViewModel
import io.evsavan.zalravio.ui.LoadingScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * qrCode defaults to null, so the screen can be opened without a scanned code; the value is used
 * only when the view model factory runs below.
 */
class CameraphoneConnectionScreen(
    private val qrCode: CameraRegistrationQR? = null,
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Voyager caches screen models per screen, so the factory lambda runs only on first
        // creation and later recompositions reuse that instance and the qrCode it captured.
        val viewModel = getScreenModel<CameraphoneConnectionViewModel, CameraphoneConnectionViewModel.Factory> {
            it.create(qrCode)
        }
        // Delegating to the collected state makes each new state recompose the loading/content
        // switch below.
        val state by viewModel.collectAsState()

        viewModel.collectSideEffect {
            when (it) {
                // replace rather than push, so back from the camera screen does not land here again.
                CameraphoneConnectionViewModel.Event.CameraphoneRegistered -> navigator.replace(CameraphoneScreen())
                // Both failure events share one generic error toast, so the user sees the same
                // message for a bad QR code and a failed registration, and the screen stays open.
                CameraphoneConnectionViewModel.Event.InvalidQr,
                CameraphoneConnectionViewModel.Event.RegistrationFailed ->
                    Toast.makeText(context, R.string.common_error, Toast.LENGTH_SHORT).show()
            }
        }

        // Returns to the cameraphone start screen
        fun onBack(navigator: Navigator) {
            navigator.popUntil(true) { it is CameraphoneStartScreen }
        }

        // Intercepting system back replaces the navigator's default single pop, so the gesture and
        // the top bar arrow both lead to the same destination.
        BackHandler { onBack(navigator) }

        when {
            // While loading, the whole Scaffold, top bar included, is swapped out, so only the
            // system back handler, which stays registered in both branches, can leave the screen.
            state.isLoading -> LoadingScreen()
            else -> Scaffold(
                topBar = {
                    FTopAppBar(
                        onBackClick = { onBack(navigator) }
                    )
                },
                content = { paddingValues ->
                    Column(
                        modifier = Modifier
                            .padding(paddingValues)
                            .fillMaxSize()
                            .wrapContentWidth()
                            .fillMaxWidthAdaptive(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Weight 1f gives this Box all the height left after the button, so the
                        // image and title are centred in the free space and the button stays
                        // pinned at the bottom.
                        Box(modifier = Modifier.weight(1f)) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center)
                                    .padding(horizontal = 48.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // A null contentDescription marks the illustration as decorative,
                                // so accessibility services skip it.
                                Image(
                                    painter = painterResource(R.drawable.img_monitor),
                                    contentDescription = null,
                                    modifier = Modifier.width(240.dp)
                                )
                                VSpacer()
                                FText(
                                    text = stringResource(R.string.cameraphone_registration_title),
                                    style = ZalravioTheme.typography.headlineSmall,
                                    textAlign = TextAlign.Center,
                                    color = ZalravioTheme.colorScheme.onSurface,
                                )
                            }
                        }
                        // The button replaces this screen with the scanner rather than pushing it,
                        // so this screen leaves the stack and back from the scanner goes to
                        // whatever lies beneath.
                        FButtonWide(
                            modifier = Modifier
                                .padding(16.dp),
                            text = stringResource(R.string.cameraphone_registration_button),
                            onClick = { navigator.replace(CameraphoneQRScannerScreen()) }
                        )
                    }
                }
            )
        }
    }

}
