/*
 * Shows the result screen for when no wired cameras were found, with an illustration, a title, a
 * subtitle and a button for adding a camera by serial number instead. The system back gesture and
 * the top bar's back arrow both call onBack, so they leave the screen the same way. That route
 * pops the navigator stack back to FCWiredRegistrationStartScreen, not just to the previous
 * screen. The manual-add button pushes a new screen on top of this one.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.LocalNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial.CameraAdditionBySerialManuallyScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class FCWiredUnableToFindCamerasScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws if no Voyager navigator is provided in the composition, so this
        // screen must be shown inside a Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // Intercepts the system back action so it unwinds the stack through onBack rather than
        // popping only this screen.
        BackHandler {
            onBack(navigator)
        }
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = {
                        onBack(navigator)
                    }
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
                // weight(1f) gives the box all the column height left over after the spacer and
                // button, which keeps the button pinned at the bottom and the message centred
                // above it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(ZalravioTheme.colorScheme.surface),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A null contentDescription marks the image as decorative, so
                        // accessibility services skip it and the title carries the meaning.
                        Image(
                            painter = painterResource(id = R.drawable.unable_to_find_cameras),
                            contentDescription = null
                        )
                        VSpacer(32.dp)
                        FText(
                            text = stringResource(io.evsavan.zalravio.presentation.mobile.R.string.wired_camera_unable_to_find_title),
                            style = ZalravioTheme.typography.headlineSmall,
                            color = ZalravioTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center
                        )
                        VSpacer(8.dp)
                        FText(
                            text = stringResource(io.evsavan.zalravio.presentation.mobile.R.string.wired_camera_unable_to_find_subtitle),
                            style = ZalravioTheme.typography.bodySmall,
                            color = ZalravioTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                VSpacer(16.dp)
                // The manual screen is pushed on top of this one, so going back from it returns
                // here.
                FTextButtonWide(
                    text = stringResource(io.evsavan.zalravio.presentation.mobile.R.string.add_manually_button_text),
                    onClick = {
                        navigator.push(CameraAdditionBySerialManuallyScreen())
                    }
                )
            }
        }
    }

    /**
     * Pops every screen above FCWiredRegistrationStartScreen, so any intermediate
     * wired-registration screens are removed as well, not only this one.
     */
    private fun onBack(navigator: Navigator) {
        navigator.popUntil { it is FCWiredRegistrationStartScreen }
    }
}
