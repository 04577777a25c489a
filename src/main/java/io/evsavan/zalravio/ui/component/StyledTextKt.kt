/*
 * Builds an AnnotatedString from a template in which "$N!" marks where the N-th styled fragment
 * goes. The infix withStyle creates these fragments, and the one-fragment overload wraps its
 * fragment in a list.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

infix fun String.withStyle(style: SpanStyle): StyledText = StyledText(this, style)

fun getStyledText(text: String, styledParam: StyledText): AnnotatedString {
    return getStyledText(
        text = text,
        styledParams = persistentListOf(styledParam)
    )
}

// Parts of the text after "$" that start with "N!" get the N-th (1-based) styled param inserted.
fun getStyledText(text: String, styledParams: ImmutableList<StyledText>): AnnotatedString {

    return buildAnnotatedString {
        // For example, "Hi $1!Bob" with [Sam] splits into "Hi " and "1!Bob", which gives "Hi " +
        // styled "Sam" + "Bob".
        text.split("$").forEach {
            // The dot does not match line breaks, so a piece containing a newline is appended
            // unchanged.
            if (it.matches(Regex("[0-9]+!.*"))) {
                val paramPosition = it.substringBefore("!").toIntOrNull()
                // An index with no param, such as 0 or one past the end, inserts nothing but still
                // drops the "N!" prefix.
                styledParams.getOrNull((paramPosition ?: 0) - 1)?.let { param ->
                    withStyle(param.style) {
                        append(param.text)
                    }
                }
                append(it.substringAfter("!"))
            } else {
                append(it)
            }
        }
    }
}
