/*
 * Shows a one-page announcement of the email registration feature: a centered header, a row with
 * an icon beside a title and subtitle, and a wide continue button held at the bottom. Content
 * reads the Voyager navigator from composition and passes it to onContinue when the button is
 * clicked. onContinue swaps the whole back stack for the email entry screen.
 */
package io.evsavan.zalravio.presentation.mobile.start.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class WhatsNewScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        // currentOrThrow throws when no Navigator is provided in composition, so this screen can
        // only be shown inside a Voyager Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // Padding for the navigation bar insets comes before background, so the surface color
        // covers only the area inside the insets and not the strip behind the system navigation
        // bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.navigationBars)
                .background(ZalravioTheme.colorScheme.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VSpacer(100.dp)
            FText(
                text = stringResource(R.string.whats_new_registration_header),
                modifier = Modifier
                    .padding(horizontal = 64.dp, vertical = 0.dp),
                style = ZalravioTheme.typography.displaySmall,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
            )
            VSpacer(48.dp)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                HSpacer()
                // Color.Unspecified turns off tinting, so the drawable keeps its own colors
                // instead of taking the current content color.
                Icon(
                    painter = painterResource(R.drawable.ic_mail_40),
                    contentDescription = "email feature",
                    tint = Color.Unspecified
                )
                HSpacer()
                // weight(1f) gives the text column all the row width left after the spacers and
                // icon, so a long subtitle wraps instead of pushing past the row's edge.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    FText(
                        text = stringResource(R.string.whats_new_registration_title),
                        style = ZalravioTheme.typography.titleMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer(8.dp)
                    FText(
                        text = stringResource(R.string.whats_new_registration_subtitle),
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )
                }
            }
            // This weighted spacer takes up all the leftover height in the outer column, which
            // pushes the button to the bottom edge; without it the button would sit just under the
            // feature row.
            Spacer(Modifier.weight(1f))
            // The click lambda is remembered with navigator as its key, so recompositions reuse it
            // and a new one is made only when the navigator instance changes.
            FButtonWide(
                text = stringResource(R.string.whats_new_registration_continue_button),
                modifier = Modifier.padding(16.dp),
                onClick = remember(navigator) {
                    {
                        onContinue(navigator)
                    }
                }
            )
        }
    }

    /**
     * replaceAll drops every screen on the stack and leaves only the new EmailEntryScreen, so Back
     * from there cannot return to this screen.
     */
    private fun onContinue(navigator: Navigator) {
        navigator.replaceAll(EmailEntryScreen())
    }
}
