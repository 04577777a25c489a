/*
 * Shows a full-screen failure message: an error icon, then the title and subtitle given at
 * construction, centred in the space above one wide button at the bottom. The screen runs inside a
 * Voyager navigator and holds no state beyond those two strings. The button is the screen's only
 * control, and it pops this screen to return to the one beneath it on the stack.
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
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
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Both strings go straight to the two text blocks, so the caller supplies text that is already
 * localised.
 */
class CamerasAdditionFailureScreen(
    private val title: String,
    private val subtitle: String
) : UniqueScreen() {
    @Composable
    override fun Content() {
        // currentOrThrow throws if this screen is composed outside a Voyager Navigator, so it must
        // always be shown through one.
        val navigator = LocalNavigator.currentOrThrow
        BackHandler(
            enabled = false,
            onBack = {}
        )
        // The background comes before the inset padding, so the surface colour reaches under the
        // system bars while the content stays clear of them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ZalravioTheme.colorScheme.surface)
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            // weight(1f) gives this box all the height the button leaves free, so the message is
            // centred in the area above the button, not on the whole screen.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp,
                        vertical = 0.dp
                    ),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null contentDescription makes the icon decorative, so screen readers skip
                    // it and rely on the title text.
                    Image(
                        painter = painterResource(R.drawable.ic_error_24),
                        contentDescription = null,
                        modifier = Modifier
                            .size(144.dp),
                    )
                    VSpacer(48.dp)
                    FText(
                        text = title,
                        style = ZalravioTheme.typography.headlineSmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                    VSpacer(8.dp)
                    FText(
                        text = subtitle,
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The label comes from resources, not the constructor, and pop removes only this
            // screen.
            FButtonWide(
                text = stringResource(R.string.add_camera_by_sharedlink_button_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                onClick = {
                    navigator.pop()
                }
            )
        }
    }
}
