/*
 * Builds the agreement sentence as annotated text with two underlined spans, each tagged with a
 * link URL from string resources. A tap opens the URL of the span under it. The click handler
 * looks up annotations at the tapped character offset for both tags, and a tap outside both spans
 * finds nothing and does nothing. Links open through the composition's URI handler, and any
 * exception it throws is swallowed.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun AgreementLink() {
    val annotatedText = buildAnnotatedString {
        withStyle(style = SpanStyle(color = ZalravioTheme.colorScheme.onSurfaceVariant)) {
            append(stringResource(R.string.email_entry_agreement_part1))

            // The annotation covers only the text appended before the matching pop, so only the
            // underlined terms text carries the terms URL.
            pushStringAnnotation(
                tag = "terms",
                annotation = stringResource(R.string.email_entry_terms_of_use_link)
            )
            withStyle(
                style = SpanStyle(textDecoration = TextDecoration.Underline)
            ) {
                append(stringResource(R.string.email_entry_terms_of_use))
            }
            // This closes the terms annotation, because withStyle already popped its own style;
            // without it the rest of the sentence would also open the terms link.
            pop()

            append(stringResource(R.string.email_entry_agreement_part2))

            pushStringAnnotation(
                tag = "policy",
                annotation = stringResource(R.string.email_entry_privacy_policy_link)
            )
            withStyle(
                style = SpanStyle(textDecoration = TextDecoration.Underline)
            ) {
                append(stringResource(R.string.email_entry_privacy_policy))
            }
            pop()
        }
    }
    val uriHandler = LocalUriHandler.current
    // Both tags are checked on each tap, but the two ranges never overlap, so at most one URL
    // opens.
    ClickableText(
        text = annotatedText,
        style = ZalravioTheme.typography.bodySmall,
        onClick = { offset ->
            annotatedText
                .getStringAnnotations("policy", start = offset, end = offset)
                .firstOrNull()
                ?.let { safeOpenUri(uriHandler, it.item) }
            annotatedText
                .getStringAnnotations("terms", start = offset, end = offset)
                .firstOrNull()
                ?.let { safeOpenUri(uriHandler, it.item) }
        }
    )
}

/**
 * Failures to open the link, such as no app able to handle it, are caught and ignored rather than
 * crashing the click.
 */
private fun safeOpenUri(uriHandler: UriHandler, url: String) {
    try {
        uriHandler.openUri(url)
    } catch (_: Exception) {
        // Do nothing
    }
}
