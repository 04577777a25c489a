/*
 * Builds the agreement sentence as one annotated string: two plain parts alternate with two
 * underlined links, all drawn in onSurfaceVariant. Labels and addresses come from string
 * resources. A click on either link hands its annotation to agreementLinkOnClick, which opens the
 * address through the composition's UriHandler.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle

import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun AgreementLink() {
    // Read here in composition because the click listeners run later, outside composition, where
    // LocalUriHandler cannot be read.
    val handler = LocalUriHandler.current

    val text = buildAnnotatedString {
        withStyle(style = SpanStyle(color = ZalravioTheme.colorScheme.onSurfaceVariant)) {
            append(stringResource(R.string.email_entry_agreement_part1))
            withLink(
                LinkAnnotation.Url(
                    url = stringResource(R.string.email_entry_terms_of_use_link),
                    styles = TextLinkStyles(
                        SpanStyle(textDecoration = TextDecoration.Underline)
                    ),
                    linkInteractionListener = remember(handler) {
                        // remember(handler) keeps this listener across recompositions and makes a
                        // new one only when the handler changes.
                        LinkInteractionListener {
                            agreementLinkOnClick(handler, it)
                        }
                    },
                )
            ) {
                append(stringResource(R.string.email_entry_terms_of_use))
            }
            append(stringResource(R.string.email_entry_agreement_part2))
            withLink(
                LinkAnnotation.Url(
                    url = stringResource(R.string.email_entry_privacy_policy_link),
                    styles = TextLinkStyles(
                        SpanStyle(textDecoration = TextDecoration.Underline)
                    ),
                    linkInteractionListener = remember(handler) {
                        LinkInteractionListener {
                            agreementLinkOnClick(handler, it)
                        }
                    },
                )
            ) {
                append(stringResource(R.string.email_entry_privacy_policy))
            }
        }
    }
    // The span color set above takes precedence over any color in the footnote style.
    Text(
        text = text,
        style = ZalravioTheme.text.footnote
    )
}

private fun agreementLinkOnClick(handler: UriHandler, linkAnnotation: LinkAnnotation) {
    // The cast holds because only LinkAnnotation.Url listeners call this helper; any other
    // annotation kind would throw ClassCastException.
    val url = (linkAnnotation as LinkAnnotation.Url).url
    handler.openUri(url)
}

/** A link shown after a text: the words to show and the address they open. */
data class UiLink(val text: String, val url: String)
