/*
 * Shows the final step after an ONVIF camera connection: a centered success icon, title and
 * subtitle, and a wide button at the bottom. The navigator is read once when the content is
 * composed and captured by the button's click handler. That handler works on the parent navigator,
 * so it leaves the navigator that holds this screen and returns the user to the dashboard.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class OnvifDeviceConnectionFinishScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws if this screen is composed without a Voyager Navigator above it.
        // Reading it here during composition lets the click lambda below use it later.
        val navigator = LocalNavigator.currentOrThrow

        Column(
            modifier = Modifier
                .systemBarsPadding()
                .fillMaxWidth()
                .wrapContentWidth()
                .fillMaxWidthAdaptive()
                .padding(horizontal = 16.dp),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 48.dp)
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(
                        painter = painterResource(R.drawable.ic_thumb_up_120),
                        contentDescription = null,
                        tint = ZalravioTheme.colorScheme.success
                    )
                    VSpacer(8.dp)
                    FText(
                        text = stringResource(R.string.onvif_connection_finish_title),
                        modifier = Modifier.padding(horizontal = 48.dp),
                        style = ZalravioTheme.text.titleLarge,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                    VSpacer(8.dp)
                    FText(
                        text = stringResource(R.string.onvif_connection_finish_subtitle),
                        modifier = Modifier.padding(horizontal = 48.dp),
                        style = ZalravioTheme.text.secondaryText,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                }
            }
            VSpacer()
            // If the parent navigator is null, the safe call skips popUntil and the click does
            // nothing.
            FButtonWide(
                text = stringResource(R.string.onvif_connection_finish_close_button),
                onClick = {
                    // Return to the dashboard in the parent navigator
                    navigator.parent?.popUntil { screen ->
                        screen is DashboardScreen
                    }
                }
            )
            VSpacer()
        }
    }
}
