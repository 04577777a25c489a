/*
 * Shows an introduction screen for email registration: a header, then a row with a mail icon
 * beside a title and subtitle, then a wide continue button held at the bottom. The navigator is
 * read from the composition inside Content and passed to onContinue when the button is clicked.
 * onContinue replaces the whole navigation stack with EmailEntryScreen.
 */
package io.evsavan.zalravio.start.presentation.view.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class WhatsNewScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws if no Navigator is provided up the composition tree, so this
        // screen must be shown inside a Voyager Navigator; the navigator is read here because
        // composition locals are only available in composable scope.
        val navigator = LocalNavigator.currentOrThrow

        // Fills the whole screen with the theme surface colour, stacks children from the top and
        // centres each one horizontally.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ZalravioTheme.colorScheme.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VSpacer(100.dp)

            FText(
                text = stringResource(R.string.whats_new_registration_header),
                modifier = Modifier.padding(horizontal = 64.dp),
                style = ZalravioTheme.typography.displaySmall,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )

            VSpacer(48.dp)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                HSpacer()
                // Color.Unspecified leaves the drawable's own colours as they are instead of
                // tinting it with the current content colour.
                Icon(
                    painter = painterResource(R.drawable.ic_mail_40),
                    contentDescription = "email feature",
                    tint = Color.Unspecified
                )
                HSpacer()
                // weight(1f) gives this column all row width left after the spacers and the icon,
                // so long title or subtitle text wraps instead of pushing past the row's edge.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    FText(
                        text = stringResource(R.string.whats_new_registration_title),
                        style = ZalravioTheme.typography.titleMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )
                    VSpacer(8.dp)
                    FText(
                        text = stringResource(R.string.whats_new_registration_subtitle),
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )
                }
            }

            // Takes all leftover vertical space in the column, which pushes the button to the
            // bottom; if the content above fills the screen, it gets no height.
            Spacer(Modifier.weight(1f))

            FButtonWide(
                text = stringResource(R.string.whats_new_registration_continue_button),
                modifier = Modifier.padding(16.dp),
            ) {
                onContinue(navigator)
            }
        }
    }

    private fun onContinue(navigator: Navigator) {
        // replaceAll clears the back stack, so pressing back from EmailEntryScreen does not return
        // here.
        navigator.replaceAll(EmailEntryScreen())
    }
}
