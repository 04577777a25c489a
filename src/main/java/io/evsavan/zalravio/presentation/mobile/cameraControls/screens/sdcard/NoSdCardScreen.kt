/*
 * Shows a scrollable, centred screen telling the user no SD card was found, built from an icon, a
 * title, an explanatory card and a retry button. The first paragraph of the card adds a tappable
 * help link only when the device's primary locale has a Russian country code. The link opens
 * through the platform URI handler. The button forwards clicks to an optional caller callback, so
 * retrying is decided entirely by the caller.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.sdcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import java.util.Locale

/**
 * Passing no callback leaves the button visible but inert, because the click handler calls it with
 * a null-safe invoke.
 */
@Composable
fun NoSdCardScreen(
    onCheckAgainClick: (() -> Unit)? = null
) {
    val uriHandler = LocalUriHandler.current
    // Context is needed because the card text is built inside buildAnnotatedString, a plain lambda
    // where the composable stringResource cannot be called.
    val context = LocalContext.current
    val colors = ZalravioTheme.colorScheme
    // The first entry of the configuration's locale list is the primary locale. If it carries no
    // region, its country is empty and the link is left out.
    val locale: Locale = context.resources.configuration.locales[0]

    // The 16dp padding sits outside the scroll container, while the system-bar insets apply to the
    // scrolled content.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(WindowInsets.systemBars),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Background is applied before padding, so the circle fills the full 104dp and the padding
        // only shrinks the drawn icon.
        Icon(
            painter = painterResource(R.drawable.ic_no_sd_card),
            contentDescription = null,
            modifier = Modifier
                .size(104.dp)
                .background(
                    color = colors.surface,
                    shape = CircleShape
                )
                .padding((104.dp - 56.dp) / 2),
            tint = Color.Unspecified
        )

        VSpacer()

        FText(
            text = stringResource(R.string.settings_no_sdcard_title),
            color = ZalravioTheme.colorScheme.onSurface,
            textStyle = ZalravioTheme.typography.headlineMedium,
            textAlign = TextAlign.Center
        )

        VSpacer(32.dp)

        Box(
            modifier = Modifier
                .background(
                    color = ZalravioTheme.colorScheme.surface,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(16.dp)
        ) {
            Column {
                FText(
                    text = buildAnnotatedString {
                        // Lines after the first are indented by 18sp while the first line starts
                        // flush, so wrapped text sits inset under its opening line.
                        withStyle(ParagraphStyle(textIndent = TextIndent(restLine = 18.sp))) {
                            append(context.getString(R.string.settings_sdcard_text1))
                            // The help link is only shown for Russian-region users
                            if (locale.country.equals("ru", ignoreCase = true)) {
                                // The separator is appended only together with the link, so
                                // without it the paragraph ends with the resource text exactly as
                                // stored.
                                append(". ")
                                withStyle(style = SpanStyle(color = colors.primary)) {
                                    // Supplying a listener replaces the default link handling. The
                                    // cast holds because the only annotation attached here is this
                                    // Url.
                                    withLink(
                                        link = LinkAnnotation.Url(
                                            url = context.getString(R.string.settings_sdcard_text1_link),
                                            linkInteractionListener = { uriHandler.openUri((it as LinkAnnotation.Url).url) }
                                        )
                                    ) {
                                        append(context.getString(R.string.settings_sdcard_text1_link_text))
                                    }
                                }
                            }
                        }
                    },
                    color = ZalravioTheme.colorScheme.onSurface,
                    style = ZalravioTheme.typography.bodyLarge
                )

                VSpacer(24.dp)

                FText(
                    text = buildAnnotatedString {
                        withStyle(ParagraphStyle(textIndent = TextIndent(restLine = 18.sp))) {
                            // The second paragraph uses the same hanging indent as the first, so
                            // both wrap alike.
                            append(context.getString(R.string.settings_sdcard_text2))
                        }
                    },
                    color = ZalravioTheme.colorScheme.onSurface,
                    style = ZalravioTheme.typography.bodyLarge
                )
            }
        }

        VSpacer()

        FButtonWide(
            text = stringResource(R.string.settings_no_sdcard_button),
            onClick = { onCheckAgainClick?.invoke() }
        )
    }
}
