/*
 * Builds annotated strings by putting styled snippets into the placeholders of a plain template;
 * the first two helpers only wrap their input for the list version.
 */
package io.evsavan.zalravio.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

fun String.withStyle(style: SpanStyle): StyledText {
    return StyledText(this, style)
}

fun getStyledText(text: String, styledParam: StyledText): AnnotatedString {
    return getStyledText(text = text, persistentListOf(styledParam))
}

// Placeholders look like "$<n>!": the n-th (1-based) styled param is inserted at that spot.
fun getStyledText(text: String, styledParams: ImmutableList<StyledText>): AnnotatedString {
    return buildAnnotatedString {
        // Splitting on "$" puts each placeholder at the start of a part: "Hi $1! there" gives "Hi
        // " and "1! there", so param 1 is added styled, then " there".
        text.split("$").forEach { part ->
            if (part.matches(Regex("[0-9]+!.*"))) {
                val index = part.substringBefore("!").toIntOrNull() ?: 0
                // An index of 0, one past the end of the list, or one too large for an Int finds
                // no param, so nothing is inserted, but the text after "!" is still kept.
                styledParams.getOrNull(index - 1)?.let { param ->
                    withStyle(param.style) {
                        append(param.text)
                    }
                }
                append(part.substringAfter("!"))
            } else {
                append(part)
            }
        }
    }
}
