/*
 * Draws an agreement row made of a custom checkbox icon and footnote text with two underlined
 * links. The URLs and wording come from string resources. Tapping anywhere on the row reports the
 * opposite of `checked` through `onCheckedChange`, so the caller owns the state and must pass the
 * new value back in. Tapping a link opens its URL through the platform URI handler.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun AgreementCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val uriHandler = LocalUriHandler.current

    // The cast holds because both links built below are LinkAnnotation.Url.
    fun onClick(annotation: LinkAnnotation) {
        uriHandler.openUri((annotation as LinkAnnotation.Url).url)
    }

    // The text reads part1, the terms link, part2, then the privacy link. All four share the
    // onSurfaceVariant color, and the link styles override it with primary and an underline.
    val annotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = ZalravioTheme.colorScheme.onSurfaceVariant)) {
            append(stringResource(R.string.email_entry_checkbox_agreement_part1))

            withLink(
                LinkAnnotation.Url(
                    url = stringResource(R.string.email_entry_terms_of_use_link),
                    styles = TextLinkStyles(
                        SpanStyle(
                            color = ZalravioTheme.colorScheme.primary,
                            textDecoration = TextDecoration.Underline
                        )
                    ),
                    linkInteractionListener = LinkInteractionListener {
                        // Passing a listener routes the tap through onClick, which opens the
                        // annotation's own URL with uriHandler.
                        onClick(it)
                    }
                )
            ) {
                append(stringResource(R.string.email_entry_checkbox_terms_of_use))
            }

            append(stringResource(R.string.email_entry_checkbox_agreement_part2))

            withLink(
                LinkAnnotation.Url(
                    url = stringResource(R.string.email_entry_privacy_policy_link),
                    styles = TextLinkStyles(
                        SpanStyle(
                            color = ZalravioTheme.colorScheme.primary,
                            textDecoration = TextDecoration.Underline
                        )
                    ),
                    linkInteractionListener = LinkInteractionListener {
                        onClick(it)
                    }
                )
            ) {
                append(stringResource(R.string.email_entry_checkbox_privacy_policy))
            }
        }
    }

    // remember keeps one interaction source across recompositions. With indication set to null,
    // the row shows no ripple when pressed.
    val interactionSource = remember { MutableInteractionSource() }

    // The whole row toggles the state. For example, with checked false a tap calls
    // onCheckedChange(true), and the icon changes only after the caller recomposes with the new
    // value.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onCheckedChange(!checked)
                }
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is 24dp in size, and the 2dp top padding nudges the drawn icon down inside it.
        // Color.Unspecified keeps each drawable's own colors. A null contentDescription means the
        // icon has no label of its own for accessibility services.
        Icon(
            modifier = Modifier
                .size(24.dp)
                .padding(top = 2.dp),
            painter = painterResource(
                if (checked) R.drawable.ic_checkbox_blue_checked
                else R.drawable.ic_checkbox_lightgrey_unchecked
            ),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        // This leaves an 8dp gap between the icon and the text.
        HSpacer(8.dp)
        Text(
            text = annotatedString,
            style = ZalravioTheme.text.footnote
        )
    }
}
