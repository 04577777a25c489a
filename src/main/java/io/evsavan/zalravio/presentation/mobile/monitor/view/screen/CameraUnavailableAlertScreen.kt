/*
 * Shows a full-screen alert when the camera cannot be used, inside a Scaffold with a top app bar.
 * The message and the button label come from string resources. Both the app bar's back action and
 * the single text button pop this screen off the Voyager navigator, so either one returns the user
 * to the previous screen.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class CameraUnavailableAlertScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws when no Voyager Navigator is provided above this composable, so
        // this screen must be shown from within a Navigator.
        val navigator = LocalNavigator.currentOrThrow
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = {
                        navigator.pop()
                    }
                )
            }
        ) {
            // Applying the Scaffold's inner padding first keeps the content clear of the top app
            // bar; the Box then fills the remaining space.
            Box(modifier = Modifier
                .padding(it)
                .fillMaxSize()) {
                // The Box centers the Column, and the 36.dp padding keeps the message and button
                // away from the screen edges.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(36.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    FText(
                        text = stringResource(R.string.camera_unavailable_message),
                        style = ZalravioTheme.typography.titleMedium,
                    )
                    VSpacer()
                    // This pops the screen just as the top bar's back action does.
                    FTextButton(
                        text = stringResource(R.string.camera_unavailable_main_button),
                        onClick = {
                            navigator.pop()
                        },
                    )
                }
            }
        }
    }
}
