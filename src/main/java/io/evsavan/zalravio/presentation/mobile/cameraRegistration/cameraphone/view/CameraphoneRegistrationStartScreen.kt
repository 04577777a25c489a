/*
 * Shows the start screen for registering a phone as a camera: an illustration and title centred in
 * the free space above a wide button at the bottom. The view model comes from
 * getNavigatorScreenModel, so it is scoped to the navigator rather than to this screen. Any screen
 * in the same navigator that asks for this type gets the same instance. Pressing the button calls
 * registerCamera on it and then pushes the QR code screen. System back and the top bar's back
 * arrow both run the same pop logic.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.cameraphone.viewmodel.CameraphoneRegistrationViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class CameraphoneRegistrationStartScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val model = navigator.getNavigatorScreenModel<CameraphoneRegistrationViewModel>()

        // Pops this navigator, or the parent one if nothing is left to pop here
        fun onBack(navigator: Navigator) {
            if (!navigator.pop()) navigator.parent?.pop()
        }

        // Keyed on navigator, so the back lambda is rebuilt only when the navigator changes, not
        // on every recomposition.
        val onBackPressed = remember(navigator) { { onBack(navigator) } }

        // Intercepts the system back gesture so that it behaves like the top bar's back arrow,
        // including the fall-back to the parent navigator.
        BackHandler(onBack = onBackPressed)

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
                    .fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The weight of 1 gives this box all the height the button does not use, which
                // keeps the button at the bottom and centres the image and title in the rest.
                Box(
                    modifier = Modifier.weight(1f)
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .align(Alignment.Center)
                            .padding(horizontal = 48.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // A null contentDescription marks the image as decorative, so
                        // accessibility services skip it.
                        Image(
                            modifier = Modifier.width(240.dp),
                            painter = painterResource(R.drawable.img_cameraphone),
                            contentDescription = null
                        )
                        VSpacer()
                        FText(
                            text = stringResource(R.string.cameraphone_pairing_title),
                            style = ZalravioTheme.typography.headlineSmall,
                            color = ZalravioTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center,
                        )
                    }
                }

                FButtonWide(
                    text = stringResource(R.string.cameraphone_registration_button),
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidthAdaptive(),
                    onClick = remember {
                        {
                            // Registration is started before the push, so the call is made before
                            // the QR code screen composes.
                            model.registerCamera()
                            navigator.push(CameraphoneRegistrationQRCodeScreen())
                        }
                    }
                )
            }
        }
    }
}
