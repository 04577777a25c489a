/*
 * Shows a confirmation screen with a centered icon in the theme's success color, a title and a
 * subtitle, with a wide close button below them. The close button returns the enclosing
 * navigator's stack to a DashboardScreen.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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

import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.dashboard.presentation.view.DashboardScreen
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class OnvifDeviceConnectionFinishScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws if no navigator is provided in the composition. Reading it here
        // lets the click lambda below use it later.
        val navigator = LocalNavigator.currentOrThrow
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) makes this box take all the vertical space the outer Column has left
            // after the spacers and button. That pushes the button toward the bottom and centers
            // the icon and texts in the remaining area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 48.dp)
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription marks the icon as decorative, so accessibility
                    // services skip it; the title and subtitle carry the message.
                    Icon(
                        painter = painterResource(R.drawable.ic_thumb_up_120),
                        contentDescription = null,
                        tint = ZalravioTheme.colorScheme.success,
                    )
                    VSpacer(8.dp)
                    FText(
                        stringResource(R.string.onvif_connection_finish_title),
                        modifier = Modifier.padding(horizontal = 48.dp),
                        style = ZalravioTheme.typography.headlineSmall,
                        textAlign = TextAlign.Center,
                    )
                    VSpacer(8.dp)
                    FText(
                        stringResource(R.string.onvif_connection_finish_subtitle),
                        modifier = Modifier.padding(horizontal = 48.dp),
                        style = ZalravioTheme.typography.bodySmall,
                        textAlign = TextAlign.Center
                    )
                }
            }
            VSpacer()
            // The click acts on navigator.parent, not on this screen's own navigator. If there is
            // no parent, the safe call makes the click do nothing.
            FButtonWide(
                stringResource(R.string.onvif_connection_finish_close_button),
                onClick = {
                    navigator
                        .parent
                        ?.popUntil {
                            // popUntil removes screens from the top of the parent stack until a
                            // DashboardScreen is on top.
                            it is DashboardScreen
                        }
                }
            )
            VSpacer()
        }
    }
}
