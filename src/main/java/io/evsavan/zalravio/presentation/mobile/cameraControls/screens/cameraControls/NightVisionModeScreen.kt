/*
 * Shows a scrollable help page that explains the three night vision settings (off, on and auto)
 * inside a single card, under a top bar whose back action pops the current navigator. Content lays
 * out the page, and each mode row is drawn by ModeInfo, which pairs an icon with text built by
 * buildStyledString. The lead paragraph calls buildStyledString directly with its default
 * bodyLarge style. The page keeps no state apart from the scroll position, so it is built entirely
 * from string and drawable resources.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class NightVisionModeScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // currentOrThrow throws when no Navigator is provided above this composition, so this
        // screen must be shown through one.
        val navigator = LocalNavigator.currentOrThrow
        Scaffold(
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.night_vision_mode_screen_title),
                    onBackClick = { navigator.pop() },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            }
        ) {
            // The Scaffold's inner padding is applied first so the card clears the top bar, and
            // the 16dp margin is added on top of it.
            SettingsCard(
                Modifier
                    .padding(it)
                    .padding(16.dp)
            ) {
                // The scroll modifier sits inside the card's padding, so the text scrolls within
                // the card while the card itself stays in place. spacedBy puts 16dp between the
                // lead paragraph and each mode row.
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    modifier = Modifier
                        .padding(16.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    // This call relies on the default bodyLarge span, while the mode rows pass
                    // bodyMedium, so the intro text is larger than the row text.
                    FText(
                        text = buildStyledString(
                            stringResource(R.string.night_vision_mode_helper_main_title),
                            stringResource(R.string.night_vision_mode_helper_main_description)
                        ),
                        color = ZalravioTheme.colorScheme.onSurfaceVariant
                    )

                    ModeInfo(
                        iconRes = R.drawable.ic_nightmode_disabled_24,
                        title = stringResource(R.string.camera_controls_night_mode_off_label),
                        description = stringResource(R.string.night_vision_mode_helper_off_description)
                    )
                    ModeInfo(
                        iconRes = R.drawable.ic_nightmode,
                        title = stringResource(R.string.camera_controls_night_mode_on_label),
                        description = stringResource(R.string.night_vision_mode_helper_on_description)
                    )
                    ModeInfo(
                        iconRes = R.drawable.ic_nightmode_auto_24,
                        title = stringResource(R.string.camera_controls_night_mode_auto_label),
                        description = stringResource(R.string.night_vision_mode_helper_auto_description)
                    )
                }
            }
        }
    }

    @Composable
    private fun buildStyledString(
        title: String,
        description: String,
        style: SpanStyle = ZalravioTheme.typography.bodyLarge.toSpanStyle()
    ) = buildAnnotatedString {
        withStyle(style.copy(fontWeight = FontWeight.Bold)) {
            append(title)
        }
        withStyle(style) {
            // The space is placed in the plain span, so the bold run covers only the title
            // characters.
            append(" ")
            append(description)
        }
    }

    @Composable
    private fun ModeInfo(
        iconRes: Int,
        title: String,
        description: String,
    ) {
        // Top alignment keeps the icon beside the first line of text when a long description wraps
        // onto several lines.
        Row(verticalAlignment = Alignment.Top) {
            Column(verticalArrangement = Arrangement.Top) {
                // This offsets the icon 6dp below the top of the row, so it sits next to the first
                // line of text rather than at the row's top edge.
                VSpacer(6.dp)
                // The content description is null because the title text beside the icon already
                // names the mode.
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    tint = ZalravioTheme.colorScheme.onSurface,
                )
            }
            HSpacer(16.dp)
            FText(
                text = buildStyledString(
                    title, description, ZalravioTheme.typography.bodyMedium.toSpanStyle()
                ),
                color = ZalravioTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
