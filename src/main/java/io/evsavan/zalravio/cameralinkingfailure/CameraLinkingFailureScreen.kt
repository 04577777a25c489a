/*
 * Shows a full-screen error state with a tinted icon, a title and a body text, plus one wide
 * button at the bottom. The system back press is intercepted and ignored, so the button is the
 * only exit. Pressing it clears the Voyager back stack down to its root screen.
 */
package io.evsavan.zalravio.cameralinkingfailure

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class CameraLinkingFailureScreen: UniqueScreen() {
    @Composable
    override fun Content() {
        // currentOrThrow throws when no Navigator is provided in the composition, so this screen
        // must be hosted inside a Voyager Navigator. The value is read here so the button's click
        // lambda can use it later.
        val navigator = LocalNavigator.currentOrThrow

        // Swallow the system back press; leaving is only possible via the button
        BackHandler { }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ZalravioTheme.colorScheme.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this box all the height the button below does not use. That keeps
            // the button pinned to the bottom edge and centres the message in the space above it.
            Box(
                modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // The fixed 144 dp box keeps the icon area the same size whatever size the
                    // drawable has, so the spacing below stays stable.
                    Box(
                        modifier = Modifier.size(144.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A null contentDescription marks the icon as decorative for
                        // accessibility, since the title text carries the message. The tint
                        // recolours it with the theme's error colour.
                        Image(
                            painter = painterResource(R.drawable.ic_error_144),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(
                                ZalravioTheme.colorScheme.error
                            )
                        )
                    }

                    VSpacer(48.dp)

                    FText(
                        stringResource(R.string.add_camera_by_sharedlink_error_title),
                        style = ZalravioTheme.typography.headlineSmall,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )

                    VSpacer(24.dp)

                    FText(
                        stringResource(R.string.add_camera_by_sharedlink_error_body),
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // The button spans the full width, with 16 dp of padding on every side.
            FButtonWide(
                stringResource(R.string.add_camera_by_sharedlink_button_title),
                Modifier.fillMaxWidth().padding(16.dp)
            ) {
                // popUntilRoot removes every screen above the root in one step. It returns to the
                // navigator's first screen, not to the screen shown just before this one.
                navigator.popUntilRoot()
            }
        }
    }
}
